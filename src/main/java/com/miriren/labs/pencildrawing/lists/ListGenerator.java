/*
 * Builds the fixed catalogues the editor's menus show: comic stickers, pencil types, enhancement
 * effects, two colour palettes, fonts, crop choices, footer actions, frames and six emoji
 * categories. Every method is static and self-contained, and each call allocates a fresh ArrayList
 * and fresh elements, so callers get independent lists whose state, such as the selected flag,
 * belongs to that call alone. Items are created with a numeric id and resource references,
 * configured through setters, and then appended in a display order that often differs from
 * creation order. The sticker and emoji builders also decode bitmaps through the passed Context,
 * so they cost far more than the plain list builders.
 */
package com.miriren.labs.pencildrawing.lists;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.miriren.labs.pencildrawing.R;
import com.miriren.labs.pencildrawing.SingletonHelper;
import com.miriren.labs.pencildrawing.domain.EffectContainer;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.domain.FontCustom;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the item lists shown in the editor menus.
 */
public class ListGenerator {

    /**
     * Builds the comic sticker list in three phases. First each EmoticElement is created with a
     * numeric id and given a drawable resource. Then the elements are appended to res in menu
     * order. Finally every element in res gets a thumbnail decoded from that drawable. The
     * thumbnail pass walks res, not the locals, so an element only receives a thumbnail if it was
     * added. All decoding runs synchronously on the calling thread, one full-size decode per added
     * element, which makes this call much heavier than the builders that only set ids.
     */
    public static List<EmoticElement> generarListaComic(Context context)
    {

        // The order of add calls on this list, not the order of construction below, decides the
        // order in which stickers appear.
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        // One local per sticker. The variable names do not match the ids passed to the constructor
        // (stick1 gets 60, stick110 gets 130), so match a sticker by its id argument rather than
        // by its variable name.
        EmoticElement stick1,stick2,stick3,stick4,stick5,stick6,stick7,stick8,stick9,stick10,stick11,stick12,stick13,
                stick14,stick15,stick16,stick17,stick20,stick21,stick22,stick23,stick24,stick25,stick100,stick101,stick102,
                stick103, stick104,stick105,stick106,stick107, stick108, stick109,stick110, stick111,stick112, stick113,
                stick114, stick115,stick116, stick117, stick120, stick121, stick122, stick123, stick125, stick126,
                stick127,stick128, stick130,stick132;
        EmoticElement hat1,hat2,hat3,hat4,hat5,hat6,hat7,hat8,hat9,hat10,hat11,hat12;
        EmoticElement glass1,glass2,glass3,glass4,glass5,glass6,glass7,glass8,glass9,glass10;
        EmoticElement hair1,hair2,hair3,hair4;
        EmoticElement mus1,mus2,mus3,mus4,mus5;
        EmoticElement post1, post2, post3, post4, wax1, wax2;
        EmoticElement dab1, dab2, dab3, dab4, dab5, dab6, dab7;

        // The constructor's first argument is the element id; the drawable set next is what the
        // thumbnail loop at the end reads back through getDrawableId. Glasses take ids 1 to 9 in
        // order.
        glass1 = new EmoticElement(1, context);
        glass1.setDrawableId(R.drawable.stick_glass1);
        glass2 = new EmoticElement(2, context);
        glass2.setDrawableId(R.drawable.stick_glass2);
        glass3 = new EmoticElement(3, context);
        glass3.setDrawableId(R.drawable.stick_glass3);
        glass4 = new EmoticElement(4, context);
        glass4.setDrawableId(R.drawable.stick_glass4);
        glass5 = new EmoticElement(5, context);
        glass5.setDrawableId(R.drawable.stick_glass5);
        glass6 = new EmoticElement(6, context);
        glass6.setDrawableId(R.drawable.stick_glass6);
        glass7 = new EmoticElement(7, context);
        glass7.setDrawableId(R.drawable.stick_glass7);
        glass8 = new EmoticElement(8, context);
        glass8.setDrawableId(R.drawable.stick_glass8);
        glass9 = new EmoticElement(9, context);
        glass9.setDrawableId(R.drawable.stick_glass9);
        // glass10 leaves the 1 to 9 run and takes id 40.
        glass10 = new EmoticElement(40, context);
        glass10.setDrawableId(R.drawable.stick_glass10);

        // Hair pieces continue directly after glass9 with ids 10 to 13.
        hair1 = new EmoticElement(10, context);
        hair1.setDrawableId(R.drawable.stick_hair1);
        hair2 = new EmoticElement(11, context);
        hair2.setDrawableId(R.drawable.stick_hair2);
        hair3 = new EmoticElement(12, context);
        hair3.setDrawableId(R.drawable.stick_hair3);
        hair4 = new EmoticElement(13, context);
        hair4.setDrawableId(R.drawable.stick_hair4);

        // Hats take ids 14 to 16, then jump to 20 for hat4 and run up to 27 for hat11.
        hat1 = new EmoticElement(14, context);
        hat1.setDrawableId(R.drawable.stick_hat1);
        hat2 = new EmoticElement(15, context);
        hat2.setDrawableId(R.drawable.stick_hat2);
        hat3 = new EmoticElement(16, context);
        hat3.setDrawableId(R.drawable.stick_hat3);
        hat4 = new EmoticElement(20, context);
        hat4.setDrawableId(R.drawable.stick_hat4);
        hat5 = new EmoticElement(21, context);
        hat5.setDrawableId(R.drawable.stick_hat5);
        hat6 = new EmoticElement(22, context);
        hat6.setDrawableId(R.drawable.stick_hat6);
        hat7 = new EmoticElement(23, context);
        hat7.setDrawableId(R.drawable.stick_hat7);
        hat8 = new EmoticElement(24, context);
        hat8.setDrawableId(R.drawable.stick_hat8);
        hat9 = new EmoticElement(25, context);
        hat9.setDrawableId(R.drawable.stick_hat9);
        hat10 = new EmoticElement(26, context);
        hat10.setDrawableId(R.drawable.stick_hat10);
        hat11 = new EmoticElement(27, context);
        hat11.setDrawableId(R.drawable.stick_hat11);
        // hat12 takes id 68, which is why the stick run below skips 68 and goes from 67 straight
        // to 69.
        hat12 = new EmoticElement(68, context);
        hat12.setDrawableId(R.drawable.stick_hat12);

        // The first three of this group take ids 28 to 30, directly after hat11's 27.
        mus1 = new EmoticElement(28, context);
        mus1.setDrawableId(R.drawable.stick_mus1);
        mus2 = new EmoticElement(29, context);
        mus2.setDrawableId(R.drawable.stick_mus2);
        mus3 = new EmoticElement(30, context);
        mus3.setDrawableId(R.drawable.stick_mus3);
        // mus4 and mus5 jump to ids 40 and 41 instead of continuing from 30.
        mus4 = new EmoticElement(40, context);
        mus4.setDrawableId(R.drawable.stick_mus4);
        mus5 = new EmoticElement(41, context);
        mus5.setDrawableId(R.drawable.stick_mus5);

        // This group takes ids 50 to 56, one per drawable, in the same order as the drawable
        // names.
        dab1 = new EmoticElement(50,context);
        dab1.setDrawableId(R.drawable.dab1);
        dab2 = new EmoticElement(51,context);
        dab2.setDrawableId(R.drawable.dab2);
        dab3 = new EmoticElement(52,context);
        dab3.setDrawableId(R.drawable.dab3);
        dab4 = new EmoticElement(53,context);
        dab4.setDrawableId(R.drawable.dab4);
        dab5 = new EmoticElement(54,context);
        dab5.setDrawableId(R.drawable.dab5);
        dab6 = new EmoticElement(55,context);
        dab6.setDrawableId(R.drawable.dab6);
        dab7 = new EmoticElement(56,context);
        dab7.setDrawableId(R.drawable.dab7);

        // Sticks 1 to 8 take ids 60 to 67, so here id equals the stick number plus 59, for example
        // stick8 gets 67.
        stick1 = new EmoticElement(60, context);
        stick1.setDrawableId(R.drawable.stick1);
        stick2 = new EmoticElement(61, context);
        stick2.setDrawableId(R.drawable.stick2);
        stick3 = new EmoticElement(62, context);
        stick3.setDrawableId(R.drawable.stick3);
        stick4 = new EmoticElement(63, context);
        stick4.setDrawableId(R.drawable.stick4);
        stick5 = new EmoticElement(64, context);
        stick5.setDrawableId(R.drawable.stick5);
        stick6 = new EmoticElement(65, context);
        stick6.setDrawableId(R.drawable.stick6);
        stick7 = new EmoticElement(66, context);
        stick7.setDrawableId(R.drawable.stick7);
        stick8 = new EmoticElement(67, context);
        stick8.setDrawableId(R.drawable.stick8);
        // From stick9 on the offset becomes 60 (stick9 gets 69, stick17 gets 77), because 68
        // already belongs to hat12.
        stick9 = new EmoticElement(69, context);
        stick9.setDrawableId(R.drawable.stick9);
        stick10 = new EmoticElement(70, context);
        stick10.setDrawableId(R.drawable.stick10);
        stick11 = new EmoticElement(71, context);
        stick11.setDrawableId(R.drawable.stick11);
        stick12 = new EmoticElement(72, context);
        stick12.setDrawableId(R.drawable.stick12);
        stick13 = new EmoticElement(73, context);
        stick13.setDrawableId(R.drawable.stick13);
        stick14 = new EmoticElement(74, context);
        stick14.setDrawableId(R.drawable.stick14);
        stick15 = new EmoticElement(75, context);
        stick15.setDrawableId(R.drawable.stick15);
        stick16 = new EmoticElement(76, context);
        stick16.setDrawableId(R.drawable.stick16);
        stick17 = new EmoticElement(77, context);
        stick17.setDrawableId(R.drawable.stick17);

        // Sticks 20 to 25 keep the offset of 60, giving ids 80 to 85; no stick18 or stick19 is
        // created.
        stick20 = new EmoticElement(80, context);
        stick20.setDrawableId(R.drawable.stick20);
        stick21 = new EmoticElement(81, context);
        stick21.setDrawableId(R.drawable.stick21);
        stick22 = new EmoticElement(82, context);
        stick22.setDrawableId(R.drawable.stick22);
        stick23 = new EmoticElement(83, context);
        stick23.setDrawableId(R.drawable.stick23);
        stick24 = new EmoticElement(84, context);
        stick24.setDrawableId(R.drawable.stick24);
        stick25 = new EmoticElement(85, context);
        stick25.setDrawableId(R.drawable.stick25);

        // In this run the id equals the number in the name, 100 to 109.
        stick100 = new EmoticElement(100, context);
        stick100.setDrawableId(R.drawable.stick100);
        stick101 = new EmoticElement(101, context);
        stick101.setDrawableId(R.drawable.stick101);
        stick102 = new EmoticElement(102, context);
        stick102.setDrawableId(R.drawable.stick102);
        stick103 = new EmoticElement(103, context);
        stick103.setDrawableId(R.drawable.stick103);
        stick104 = new EmoticElement(104, context);
        stick104.setDrawableId(R.drawable.stick104);
        stick105 = new EmoticElement(105, context);
        stick105.setDrawableId(R.drawable.stick105);
        stick106 = new EmoticElement(106, context);
        stick106.setDrawableId(R.drawable.stick106);
        stick107 = new EmoticElement(107, context);
        stick107.setDrawableId(R.drawable.stick107);
        stick108 = new EmoticElement(108, context);
        stick108.setDrawableId(R.drawable.stick108);
        stick109 = new EmoticElement(109, context);
        stick109.setDrawableId(R.drawable.stick109);

        // This group takes ids 120 to 123 and the next group continues with 124 and 125, so the
        // two groups share one unbroken range.
        post1 = new EmoticElement(120,context);
        post1.setDrawableId(R.drawable.stick_post1);
        post2 = new EmoticElement(121,context);
        post2.setDrawableId(R.drawable.stick_post2);
        post3 = new EmoticElement(122,context);
        post3.setDrawableId(R.drawable.stick_post3);
        post4 = new EmoticElement(123,context);
        post4.setDrawableId(R.drawable.stick_post4);

        wax1 = new EmoticElement(124,context);
        wax1.setDrawableId(R.drawable.stick_wax1);
        wax2 = new EmoticElement(125,context);
        wax2.setDrawableId(R.drawable.stick_wax2);

        // Sticks 110 to 117 take ids 130 to 137, an offset of 20 from their names, placed after
        // the 120 to 125 range used above.
        stick110 = new EmoticElement(130, context);
        stick110.setDrawableId(R.drawable.stick110);
        stick111 = new EmoticElement(131, context);
        stick111.setDrawableId(R.drawable.stick111);
        stick112 = new EmoticElement(132, context);
        stick112.setDrawableId(R.drawable.stick112);
        stick113 = new EmoticElement(133, context);
        stick113.setDrawableId(R.drawable.stick113);
        stick114 = new EmoticElement(134, context);
        stick114.setDrawableId(R.drawable.stick114);
        stick115 = new EmoticElement(135, context);
        stick115.setDrawableId(R.drawable.stick115);
        stick116 = new EmoticElement(136, context);
        stick116.setDrawableId(R.drawable.stick116);
        stick117 = new EmoticElement(137, context);
        stick117.setDrawableId(R.drawable.stick117);

        // The offset of 20 holds for the rest of the method: stick120 gets 140, stick132 gets 152.
        stick120 = new EmoticElement(140, context);
        stick120.setDrawableId(R.drawable.stick120);

        stick121 = new EmoticElement(141, context);
        stick121.setDrawableId(R.drawable.stick121);
        stick122 = new EmoticElement(142, context);
        stick122.setDrawableId(R.drawable.stick122);
        stick123 = new EmoticElement(143, context);
        stick123.setDrawableId(R.drawable.stick123);
        // Id 144 is never assigned because no stick124 exists; stick125 keeps the offset and takes
        // 145.
        stick125 = new EmoticElement(145, context);
        stick125.setDrawableId(R.drawable.stick125);
        stick126 = new EmoticElement(146, context);
        stick126.setDrawableId(R.drawable.stick126);
        stick127 = new EmoticElement(147, context);
        stick127.setDrawableId(R.drawable.stick127);
        stick128 = new EmoticElement(148, context);
        stick128.setDrawableId(R.drawable.stick128);
        // stick130 and stick132 take 150 and 152, leaving 149 and 151 unused, again following name
        // plus 20.
        stick130 = new EmoticElement(150, context);
        stick130.setDrawableId(R.drawable.stick130);
        stick132 = new EmoticElement(152, context);
        stick132.setDrawableId(R.drawable.stick132);

        // From here on the add order defines the menu order; creation order above has no effect on
        // it. This first block puts ids 130 to 137 at the top of the list.
        res.add(stick110);
        res.add(stick111);
        res.add(stick112);
        res.add(stick113);
        res.add(stick114);
        res.add(stick115);
        res.add(stick116);
        res.add(stick117);

        // Sticks from the 60 range are added in an order unrelated to their ids, for example
        // stick10 (id 70) comes before stick1 (id 60).
        res.add(stick10);
        res.add(stick1);
        res.add(stick8);
        res.add(stick11);
        res.add(stick12);
        res.add(stick4);
        res.add(stick5);
        res.add(stick9);
        res.add(stick14);
        res.add(stick7);
        res.add(stick6);
        res.add(stick108);
        res.add(stick109);

        // stick2 is added alone, after the interleaved group above and before the post and wax
        // stickers.
        res.add(stick2);

        // The post stickers keep their id order 120 to 123 in the list, followed directly by the
        // two wax stickers.
        res.add(post1);
        res.add(post2);
        res.add(post3);
        res.add(post4);

        res.add(wax1);
        res.add(wax2);

        // This block mixes ids from several runs (100, 107, 77, 73, 85) with a dab element, so a
        // contiguous range in the list does not mean a contiguous range of ids.
        res.add(stick100);
        res.add(stick107);
        res.add(stick17);
        res.add(stick13);
        res.add(stick25);
        res.add(dab2);
        res.add(stick3);

        // dab1 is placed after dab2 rather than before it; the dab elements are split across two
        // blocks of the list.
        res.add(dab1);
        res.add(stick22);
        res.add(stick23);

        // The remaining dab elements are added out of creation order: dab6 (id 55) precedes dab4
        // (id 53).
        res.add(dab3);
        res.add(dab6);
        res.add(dab4);
        res.add(dab5);
        res.add(dab7);

        // Glasses are interleaved with two sticks from the 140 range, and glass1 sits after glass5
        // rather than first.
        res.add(glass2);
        res.add(stick122);
        res.add(stick128);
        res.add(glass3);
        res.add(glass4);
        res.add(glass5);
        res.add(glass1);
        res.add(glass6);
        res.add(glass7);
        res.add(glass8);
        res.add(glass9);
        res.add(glass10);
        res.add(stick20);
        res.add(stick105);
        res.add(stick106);
        res.add(stick103);
        res.add(stick15);
        res.add(stick102);;
        res.add(stick101);
        res.add(stick104);

        // The rest of the 140 range is added here in the order 141, 145, 147, 140, 146, 152.
        res.add(stick121);
        res.add(stick125);
        res.add(stick127);
        res.add(stick120);
        res.add(stick126);
        res.add(stick132);

        // Hair elements are grouped with stick16 and stick21, which sit between hair3 and hair4.
        res.add(hair1);
        res.add(hair2);
        res.add(hair3);
        res.add(stick16);
        res.add(stick21);
        res.add(hair4);

        // Hats are grouped with stick123 and stick130, and hat12 (id 68) is placed between hat7
        // and hat8.
        res.add(hat1);
        res.add(hat2);
        res.add(hat3);
        res.add(hat4);
        res.add(hat5);
        res.add(stick123);
        res.add(stick130);
        res.add(hat6);
        res.add(hat7);
        res.add(hat12);
        res.add(hat8);
        res.add(hat9);
        res.add(hat10);
        res.add(hat11);

        // The final block groups the mus elements with stick24, placed after mus3.
        res.add(mus1);
        res.add(mus2);
        res.add(mus3);
        res.add(stick24);
        res.add(mus4);
        res.add(mus5);


        // Runs only after res is complete, so every element added above gets exactly one thumbnail
        // and any element left out of res gets none.
        for(EmoticElement emo:res)
        {
            // Decodes the full drawable using the Context's resources. This is the expensive step:
            // each pass allocates a full-size bitmap before it is shrunk.
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), emo.getDrawableId());
            // The decoded bitmap is passed to SingletonHelper.resize with 100 and 100, and the
            // variable is overwritten with the result, so only the returned bitmap is kept by the
            // element.
            drawable = SingletonHelper.resize(drawable, 100, 100);
            // The thumbnail is stored on the element itself, so the returned list carries its
            // bitmaps and callers need no Context to show it.
            emo.setSmallThumbnail(drawable);
        }


        // The list is returned in the add order built above, thumbnails already attached.
        return res;
    }



    /**
     * Generates the list of pencil types.
     * @return the list of pencil types
     */
    public static List<EffectContainer> generateListaTypos()
    {
        // Unlike the sticker builder, this one needs no Context: each entry holds only an id, a
        // string resource for its label and a drawable resource id for its thumbnail, nothing is
        // decoded.
        List<EffectContainer> listaTypos;
        EffectContainer normal,emboss, erase, blur;
        listaTypos = new ArrayList<EffectContainer>();
        // normal takes id 1 and is the only entry marked selected, so a menu built from this list
        // starts with the first item active.
        normal = new EffectContainer(1, R.string.normal);
        normal.setThumbnail(R.drawable.pencil_normal);
        normal.setSelected(true);
        emboss = new EffectContainer(2, R.string.emboss);
        emboss.setThumbnail(R.drawable.pencil_emboss);
        // blur uses the pencil_blur3 drawable as its thumbnail while keeping id 3.
        blur = new EffectContainer(3, R.string.blur);
        blur.setThumbnail(R.drawable.pencil_blur3);
        erase = new EffectContainer(4, R.string.erase);
        erase.setThumbnail(R.drawable.pencil_erase);
        // The add order matches the ids 1 to 4, so here list position plus one equals the id, for
        // example erase is at index 3 with id 4.
        listaTypos.add(normal);
        listaTypos.add(emboss);
        listaTypos.add(blur);
        listaTypos.add(erase);
        return listaTypos;
    }
    /**
     * Builds the enhancement menu. Each entry carries an id and a string resource for its label;
     * entries flagged with setHasExtras are distinguished from the plain ones by that flag. No
     * thumbnails are set and no Context is needed.
     */
    public static List<EffectContainer> generarListaEnhancer()
    {
        List<EffectContainer> res = new ArrayList<EffectContainer>();
        EffectContainer light, vignette, sepia, negative, cross,
                fill_light, saturate, sharpen, grain, autofix,
                invert, temperature, shadowhigh, tint, poster,
                lomish, hdr, blackwhite, brightness, contrast, hsl,
                colorbalance, exposure, gamma, enhanceblur, enhanceemboss, enhancehaze,
                enhancegamma, addcolor,none;

        // none takes id 100 and is the only entry marked selected, and it is also added first, so
        // the menu opens with nothing applied.
        none = new EffectContainer(100, R.string.none);
        none.setSelected(true);
        // autofix takes id 1 and is flagged with setHasExtras, while neighbours such as light,
        // sepia and invert are left without the flag.
        autofix = new EffectContainer(1, R.string.autofix);
        autofix.setHasExtras(true);
        light = new EffectContainer(2, R.string.light);
        vignette = new EffectContainer(3, R.string.vignette);
        vignette.setHasExtras(true);
        sepia = new EffectContainer(4, R.string.sepia);
        invert = new EffectContainer(5, R.string.invert);
        negative = new EffectContainer(6, R.string.negative);
        cross = new EffectContainer(7, R.string.cross);
        fill_light = new EffectContainer(8, R.string.fill_light);
        sharpen = new EffectContainer(9, R.string.sharpen);
        sharpen.setHasExtras(true);
        grain = new EffectContainer(10, R.string.grain);
        brightness = new EffectContainer(11, R.string.brightness);
        brightness.setHasExtras(true);
        contrast = new EffectContainer(12, R.string.contrast);
        contrast.setHasExtras(true);
        saturate = new EffectContainer(13, R.string.saturate);
        saturate.setHasExtras(true);
        temperature = new EffectContainer(14, R.string.temperature);
        temperature.setHasExtras(true);
        shadowhigh = new EffectContainer(15, R.string.shadowhigh);
        shadowhigh.setHasExtras(true);
        tint = new EffectContainer(17, R.string.tint);
        tint.setHasExtras(true);
        poster = new EffectContainer(18, R.string.poster);
        lomish = new EffectContainer(19, R.string.lomish);
        hdr = new EffectContainer(20, R.string.hdr);
        blackwhite = new EffectContainer(21, R.string.blackwhite);
        hsl = new EffectContainer(23, R.string.hsl);
        hsl.setHasExtras(true);
        colorbalance = new EffectContainer(24, R.string.colorbalance);
        colorbalance.setHasExtras(true);
        addcolor = new EffectContainer(25, R.string.addcolor);
        addcolor.setHasExtras(true);
        exposure = new EffectContainer(26, R.string.exposure);
        exposure.setHasExtras(true);
        gamma = new EffectContainer(27, R.string.text_align);
        enhanceblur = new EffectContainer(28, R.string.text_align);
        //Enhancers
        enhanceemboss = new EffectContainer(29, R.string.enhance_emboss);
        enhanceemboss.setHasExtras(true);
        enhanceblur = new EffectContainer(30, R.string.enhance_blur);
        enhanceblur.setHasExtras(true);
        enhancehaze = new EffectContainer(31, R.string.enhance_haze);
        enhancehaze.setHasExtras(true);
        enhancegamma = new EffectContainer(32, R.string.enhance_gamma);
        enhancegamma.setHasExtras(true);

        // The add order here is independent of the ids: addcolor has id 25 but sits at index 1,
        // and brightness (id 11) follows it. List position therefore cannot be used to recover an
        // entry's id.
        res.add(none);
        res.add(addcolor);
        res.add(brightness);
        res.add(contrast);
        res.add(saturate);
        res.add(autofix);
        res.add(sharpen);
        res.add(temperature);
        res.add(colorbalance);
        res.add(hsl);
        res.add(shadowhigh);
        res.add(exposure);
        res.add(enhancehaze);
        res.add(enhancegamma);
        res.add(vignette);
        res.add(tint);
        res.add(enhanceemboss);
        res.add(enhanceblur);
        // The last six entries added (sepia, lomish, hdr, blackwhite, invert, negative) are all
        // plain ones with no setHasExtras call.
        res.add(sepia);
        res.add(lomish);
        res.add(hdr);
        res.add(blackwhite);
        res.add(invert);
        res.add(negative);

        // Returns the list in the add order above, with none at index 0.
        return res;
    }
    /**
     * Builds the lighter colour palette as packed ARGB ints. Color.parseColor reads a "#RRGGBB"
     * string and sets the alpha byte to fully opaque, so every entry here is opaque. A string in
     * any other form makes parseColor throw IllegalArgumentException, which would abort the whole
     * list.
     */
    public static List<Integer> generarListaColorsLight()
    {
        List<Integer> res = new ArrayList<Integer>();
        // The first entry uses the Color.WHITE constant rather than a parsed string; it is the
        // same opaque int that parseColor would produce for six f digits.
        res.add(Color.WHITE);
        // Hex digits are parsed case-insensitively, so these uppercase strings and the lowercase
        // ones further down are read the same way.
        res.add(Color.parseColor("#FFE4C4"));
        res.add(Color.parseColor("#FFFACD"));
        res.add(Color.parseColor("#bada55"));
        res.add(Color.parseColor("#FFA500"));
        res.add(Color.parseColor("#FFD700"));
        res.add(Color.parseColor("#EEE8AA"));
        res.add(Color.parseColor("#F0E68C"));
        res.add(Color.parseColor("#7CFC00"));
        res.add(Color.parseColor("#98FB98"));
        res.add(Color.parseColor("#00FFFF"));
        res.add(Color.parseColor("#FFC0CB"));


        // The remaining entries are kept in lowercase hex; their order in the list is the order
        // the palette shows.
        res.add(Color.parseColor("#7fe5f0"));
        res.add(Color.parseColor("#ff0000"));
        res.add(Color.parseColor("#ff80ed"));
        res.add(Color.parseColor("#c0c0c0"));
        res.add(Color.parseColor("#5ac18e"));
        res.add(Color.parseColor("#dcedc1"));
        res.add(Color.parseColor("#f7347a"));
        res.add(Color.parseColor("#ffc0cb"));
        res.add(Color.parseColor("#ffe4e1"));
        res.add(Color.parseColor("#008080"));
        res.add(Color.parseColor("#ffd700"));
        res.add(Color.parseColor("#e6e6fa"));
        res.add(Color.parseColor("#00ffff"));
        res.add(Color.parseColor("#40e0d0"));
        res.add(Color.parseColor("#ff7373"));
        res.add(Color.parseColor("#d3ffce"));
        res.add(Color.parseColor("#ffa500"));
        res.add(Color.parseColor("#f0f8ff"));
        res.add(Color.parseColor("#b0e0e6"));
        res.add(Color.parseColor("#0000ff"));
        res.add(Color.parseColor("#c6e2ff"));
        res.add(Color.parseColor("#faebd7"));
        res.add(Color.parseColor("#fa8072"));
        res.add(Color.parseColor("#7fffd4"));
        res.add(Color.parseColor("#003366"));

        // The blank lines between groups only separate the source; the entries form one flat list
        // with no grouping in the result.
        res.add(Color.parseColor("#eeeeee"));

        res.add(Color.parseColor("#cccccc"));
        res.add(Color.parseColor("#ffff00"));

        res.add(Color.parseColor("#ffb6c1"));
        res.add(Color.parseColor("#00ff00"));
        res.add(Color.parseColor("#ffc3a0"));
        res.add(Color.parseColor("#f08080"));

        res.add(Color.parseColor("#20b2aa"));

        res.add(Color.parseColor("#fff68f"));
        res.add(Color.parseColor("#4ca3dd"));
        res.add(Color.parseColor("#66cdaa"));
        res.add(Color.parseColor("#c39797"));
        res.add(Color.parseColor("#f6546a"));
        res.add(Color.parseColor("#ff6666"));
        res.add(Color.parseColor("#468499"));
        res.add(Color.parseColor("#ff7f50"));
        res.add(Color.parseColor("#ffdab9"));
        res.add(Color.parseColor("#ff00ff"));
        res.add(Color.parseColor("#00ced1"));
        res.add(Color.parseColor("#c0d6e4"));

        res.add(Color.parseColor("#088da5"));
        res.add(Color.parseColor("#afeeee"));
        res.add(Color.parseColor("#f5f5f5"));

        res.add(Color.parseColor("#808080"));
        res.add(Color.parseColor("#cbbeb5"));
        res.add(Color.parseColor("#b4eeb4"));
        res.add(Color.parseColor("#daa520"));
        res.add(Color.parseColor("#ffff66"));

        res.add(Color.parseColor("#f5f5dc"));
        res.add(Color.parseColor("#b6fcd5"));


        res.add(Color.parseColor("#dddddd"));
        res.add(Color.parseColor("#6897bb"));
        res.add(Color.parseColor("#00ff7f"));
        res.add(Color.parseColor("#81d8d0"));

        res.add(Color.parseColor("#ff4040"));
        res.add(Color.parseColor("#a0db8e"));
        res.add(Color.parseColor("#ccff00"));
        res.add(Color.parseColor("#3399ff"));
        res.add(Color.parseColor("#66cccc"));
        res.add(Color.parseColor("#a0db8e"));

        // Returns the palette in insertion order. Nothing removes repeated values, so any value
        // added twice appears twice.
        return res;
    }
    /**
     * Builds the general colour palette. It starts with the Color.WHITE and Color.BLACK constants
     * and shares many hex strings with generarListaColorsLight, but the two lists are built
     * separately, so a value edited in one method is not changed in the other.
     */
    public static List<Integer> generarListaColors()
    {
        List<Integer> res = new ArrayList<Integer>();
        res.add(Color.WHITE);
        res.add(Color.BLACK);
        // From here every value goes through Color.parseColor, which returns an opaque ARGB int
        // for each six-digit string.
        res.add(Color.parseColor("#bada55"));
        res.add(Color.parseColor("#7fe5f0"));
        res.add(Color.parseColor("#ff0000"));
        res.add(Color.parseColor("#ff80ed"));
        res.add(Color.parseColor("#696969"));
        res.add(Color.parseColor("#133337"));
        res.add(Color.parseColor("#065535"));
        res.add(Color.parseColor("#c0c0c0"));
        res.add(Color.parseColor("#5ac18e"));
        res.add(Color.parseColor("#666666"));
        res.add(Color.parseColor("#dcedc1"));
        res.add(Color.parseColor("#f7347a"));
        res.add(Color.parseColor("#ffc0cb"));
        res.add(Color.parseColor("#420420"));
        res.add(Color.parseColor("#ffe4e1"));
        res.add(Color.parseColor("#008080"));
        res.add(Color.parseColor("#ffd700"));
        res.add(Color.parseColor("#e6e6fa"));
        res.add(Color.parseColor("#00ffff"));
        res.add(Color.parseColor("#40e0d0"));
        res.add(Color.parseColor("#ff7373"));
        res.add(Color.parseColor("#d3ffce"));
        res.add(Color.parseColor("#ffa500"));
        res.add(Color.parseColor("#f0f8ff"));
        res.add(Color.parseColor("#b0e0e6"));
        res.add(Color.parseColor("#0000ff"));
        res.add(Color.parseColor("#c6e2ff"));
        res.add(Color.parseColor("#faebd7"));
        res.add(Color.parseColor("#fa8072"));
        res.add(Color.parseColor("#7fffd4"));
        res.add(Color.parseColor("#003366"));
        res.add(Color.parseColor("#800000"));
        res.add(Color.parseColor("#eeeeee"));

        // This section adds further entries to the same flat list; the blank line above does not
        // start a separate group.
        res.add(Color.parseColor("#cccccc"));
        res.add(Color.parseColor("#ffff00"));
        res.add(Color.parseColor("#800080"));
        res.add(Color.parseColor("#ffb6c1"));
        res.add(Color.parseColor("#00ff00"));
        res.add(Color.parseColor("#ffc3a0"));
        res.add(Color.parseColor("#f08080"));
        res.add(Color.parseColor("#333333"));
        res.add(Color.parseColor("#20b2aa"));

        res.add(Color.parseColor("#fff68f"));
        res.add(Color.parseColor("#4ca3dd"));
        res.add(Color.parseColor("#66cdaa"));
        res.add(Color.parseColor("#c39797"));
        res.add(Color.parseColor("#f6546a"));
        res.add(Color.parseColor("#ff6666"));
        res.add(Color.parseColor("#468499"));
        res.add(Color.parseColor("#ff7f50"));
        res.add(Color.parseColor("#ffdab9"));
        res.add(Color.parseColor("#ff00ff"));
        res.add(Color.parseColor("#00ced1"));
        res.add(Color.parseColor("#c0d6e4"));
        res.add(Color.parseColor("#660066"));
        res.add(Color.parseColor("#008000"));
        res.add(Color.parseColor("#0e2f44"));
        res.add(Color.parseColor("#101010"));
        res.add(Color.parseColor("#8b0000"));
        res.add(Color.parseColor("#088da5"));
        res.add(Color.parseColor("#afeeee"));
        res.add(Color.parseColor("#f5f5f5"));

        // The last entries follow the same "#RRGGBB" pattern; one malformed string anywhere in the
        // method would make parseColor throw and no list would be returned.
        res.add(Color.parseColor("#990000"));
        res.add(Color.parseColor("#808080"));
        res.add(Color.parseColor("#cbbeb5"));
        res.add(Color.parseColor("#b4eeb4"));
        res.add(Color.parseColor("#daa520"));
        res.add(Color.parseColor("#ffff66"));
        return res;
    }
    /**
     * Generates the list of custom fonts.
     * @return the list of fonts
     */
    public static List<FontCustom> generateListaFonts()
    {
        // Needs no Context, unlike the sticker and emoji builders; nothing is loaded here beyond
        // constructing the FontCustom objects.
        List<FontCustom> res = new ArrayList<FontCustom>();
        // Most entries use the one-argument constructor; a few further down pass a second argument
        // of 2.
        res.add(new FontCustom("lightout"));
        res.add(new FontCustom("TheShaker"));
        res.add(new FontCustom("Minecart_LCD"));
        // Zeit-Light is the first entry built with the two-argument constructor, with 2 as the
        // extra value.
        res.add(new FontCustom("Zeit-Light",2));
        res.add(new FontCustom("screaming_neon"));
        res.add(new FontCustom("TheSuavity"));
        res.add(new FontCustom("gomarice_round_pop"));
        res.add(new FontCustom("Latina-Regular"));
        res.add(new FontCustom("bridamountdemo"));
        res.add(new FontCustom("Centhinydemo"));
        res.add(new FontCustom("AlexBrushRegular"));
        res.add(new FontCustom("GreatVibesRegular"));
        res.add(new FontCustom("AdineKirnberg"));
        res.add(new FontCustom("Eutemia"));
        res.add(new FontCustom("ChopinScript"));
        res.add(new FontCustom("RobotoRegular"));
        res.add(new FontCustom("QUIGLEYW"));
        res.add(new FontCustom("SacramentoRegular"));
        res.add(new FontCustom("coolveticarg"));
        res.add(new FontCustom("MonsieurLaDoulaiseRegular"));
        res.add(new FontCustom("AguafinaScriptRegular"));

        res.add(new FontCustom("Facon"));
        res.add(new FontCustom("DancingScript"));

        res.add(new FontCustom("ExtraOrnamentalNo2"));
        res.add(new FontCustom("SakBunderan"));

        // Two consecutive entries here use the two-argument form with 2, while their neighbours
        // use the one-argument form.
        res.add(new FontCustom("stiffbrushjk",2));
        res.add(new FontCustom("Pilo-Regular",2));
        res.add(new FontCustom("KeyVirtue"));
        res.add(new FontCustom("dealerplate_california"));


        res.add(new FontCustom("Naila"));
        res.add(new FontCustom("jannscript",2));

        // Three entries in a row use the two-argument form with 2.
        res.add(new FontCustom("HollenamaresansDEMO",2));
        res.add(new FontCustom("Chomsky",2));
        res.add(new FontCustom("DonGraffiti",2));

        res.add(new FontCustom("NECK_ROMANCER_Regular"));

        res.add(new FontCustom("Typoliner-RW-Light"));

        res.add(new FontCustom("NightinTokyo"));
        res.add(new FontCustom("Undeveloped"));
        res.add(new FontCustom("FloralCapitals"));

        res.add(new FontCustom("Invited"));

        res.add(new FontCustom("Rye-Regular"));
        res.add(new FontCustom("KremlinEmperorBold"));
        res.add(new FontCustom("TallierstGrustampa"));
        res.add(new FontCustom("jampact"));
        res.add(new FontCustom("MOREVIL"));
        res.add(new FontCustom("BPilialena"));

        // GarineldoSC and Resagokr, at the start and end of this block, use the two-argument form;
        // the entries between them do not.
        res.add(new FontCustom("GarineldoSC",2));
        res.add(new FontCustom("negat"));
        res.add(new FontCustom("seminggu_di_kota_cianjur"));
        res.add(new FontCustom("Dupuy"));
        res.add(new FontCustom("H1N1"));
        res.add(new FontCustom("Holitter_Tittanium_final_ED"));
        res.add(new FontCustom("internut"));
        res.add(new FontCustom("janken"));
        res.add(new FontCustom("OfficeJunk"));
        res.add(new FontCustom("Resagokr",2));

        res.add(new FontCustom("FrederickatheGreatRegular"));
        res.add(new FontCustom("inkswipe"));
        res.add(new FontCustom("CabinSketchBold"));
        res.add(new FontCustom("CabinSketch"));
        res.add(new FontCustom("PWScratchedfont"));
        res.add(new FontCustom("PWFicelles"));
        res.add(new FontCustom("BoyzRGrossNF"));
        res.add(new FontCustom("BoyzRGrossShadowNF"));
        res.add(new FontCustom("CHOLO"));
        res.add(new FontCustom("GOODDP1"));
        res.add(new FontCustom("GWIBBLE1"));
        res.add(new FontCustom("HelvetidoodlebyEdT"));
        res.add(new FontCustom("Luxo"));
        res.add(new FontCustom("SudegnakNo2"));
        res.add(new FontCustom("Splincide"));

        res.add(new FontCustom("HomemadeApple"));
        res.add(new FontCustom("ThinPencilHandwriting"));
        // These three names contain dots and hyphens; they are passed through unchanged like all
        // the others.
        res.add(new FontCustom("komika.hand"));
        res.add(new FontCustom("komika.jam-italic"));
        res.add(new FontCustom("komika-text.regular"));
        res.add(new FontCustom("RhubarbPie"));

        res.add(new FontCustom("WalrusGumboNF"));
        res.add(new FontCustom("Beyond_Wonderland"));
        res.add(new FontCustom("BLKCHCRY"));
        res.add(new FontCustom("burnstown_dam"));
        res.add(new FontCustom("carbon_bl"));
        res.add(new FontCustom("CarnevaleeFreakshow"));
        res.add(new FontCustom("Crom_v1"));
        res.add(new FontCustom("deftone_stylus"));
        res.add(new FontCustom("earwig_factory_rg"));
        res.add(new FontCustom("fake_receipt"));
        res.add(new FontCustom("good_times_rg"));
        res.add(new FontCustom("Halo3"));
        res.add(new FontCustom("hemi_head_bd_it"));
        res.add(new FontCustom("HOMOARAK"));
        res.add(new FontCustom("libelsuit"));
        res.add(new FontCustom("neuropolitical_rg"));
        res.add(new FontCustom("njnaruto"));
        res.add(new FontCustom("Otto"));
        res.add(new FontCustom("Peterbuilt"));
        res.add(new FontCustom("Precious"));
        res.add(new FontCustom("punk_kid"));
        res.add(new FontCustom("Quikhand"));
        res.add(new FontCustom("RunyTunesRevisitedNF"));
        res.add(new FontCustom("still_time"));
        res.add(new FontCustom("TeamSpiritNF"));
        res.add(new FontCustom("Tr2n"));
        res.add(new FontCustom("clementine_sketch"));
        res.add(new FontCustom("donkulous"));
        res.add(new FontCustom("James_Almacen"));
        res.add(new FontCustom("MISTv"));
        res.add(new FontCustom("Qarmic_Abridged"));

        // The final block continues the same flat list; the add order across all blocks is the
        // display order.
        res.add(new FontCustom("baveuse_3d"));
        res.add(new FontCustom("baveuse"));
        res.add(new FontCustom("BRICK"));
        res.add(new FontCustom("Casper"));
        res.add(new FontCustom("dotty"));
        res.add(new FontCustom("GhastlyPanic"));
        res.add(new FontCustom("jigsaw_trouserdrop"));
        res.add(new FontCustom("mexcellent_3d"));
        res.add(new FontCustom("mexcellent_rg"));
        res.add(new FontCustom("NegativeSpace"));
        res.add(new FontCustom("octin_prison_rg"));
        res.add(new FontCustom("octin_spraypaint_a_rg"));
        res.add(new FontCustom("Requiem"));
        res.add(new FontCustom("strasua"));
        res.add(new FontCustom("UndergroundNF"));
        res.add(new FontCustom("vanilla_whale"));

        // Returns the fonts in insertion order; no entry is checked for a duplicate name.
        return res;
    }






    /**
     * Builds the crop option list. Each entry is an EffectContainer with an id and a string
     * resource for its label; no thumbnails or extras are set.
     */
    public static List<EffectContainer> generarListaCrop()
    {
        List<EffectContainer> res = new ArrayList<EffectContainer>();
        EffectContainer  o11, o43, o34, o169,o916, free, nocrop,
                o23,o1016,o1610,o54, o45,o32, o249;

        // These six entries take ids 2 to 7, in the same order as their declarations.
        o11 = new EffectContainer(2, R.string.o11);
        o43 = new EffectContainer(3, R.string.o43);
        o34 = new EffectContainer(4, R.string.o34);
        o169 = new EffectContainer(5, R.string.o169);
        o916 = new EffectContainer(6, R.string.o916);
        // free, with id 7, is the only crop entry marked selected.
        free = new EffectContainer(7, R.string.free);
        free.setSelected(true);
        // nocrop takes id 10, outside the run used by the entries above it.
        nocrop = new EffectContainer(10, R.string.nocrop);

        // The second group takes ids 11 to 16, then o249 jumps to 18.
        o1016 = new EffectContainer(11, R.string.o1016);
        o1610 = new EffectContainer(12, R.string.o1610);
        o23 = new EffectContainer(13, R.string.o23);
        o32 = new EffectContainer(14, R.string.o32);
        o45 = new EffectContainer(15, R.string.o45);
        o54 = new EffectContainer(16, R.string.o54);
        o249 = new EffectContainer(18, R.string.o249);

        // nocrop is added first even though free is the selected entry, so the selected item is at
        // index 1 rather than index 0.
        res.add(nocrop);
        res.add(free);
        res.add(o11);
        res.add(o43);
        res.add(o34);
        res.add(o169);
        res.add(o916);
        // o1610 (id 12) is placed before o1016 (id 11), and the following pairs are likewise added
        // in reverse id order, so ids do not increase along the list.
        res.add(o1610);
        res.add(o1016);
        res.add(o32);
        res.add(o23);
        res.add(o54);
        res.add(o45);
        res.add(o249);
        // Returns the crop entries in add order, with o249 last.
        return res;
    }

    /**
     * Generates the list of footer items.
     * @return the list of items of footer
     */
    public static List<EffectContainer> generarListaFooter()
    {
        List<EffectContainer> res = new ArrayList<EffectContainer>();
        EffectContainer filters, stickers,tag, texts, emojis, enhance, crop, frames, draw;

        // Ids are assigned 1 to 8, except draw, which takes 10.
        filters = new EffectContainer(1, R.string.filters);
        filters.setThumbnail(R.drawable.footer_film);
        crop = new EffectContainer(2, R.string.crop2);
        crop.setThumbnail(R.drawable.foot_crop);
        // draw is created between crop and frames but carries id 10, so id order and declaration
        // order differ here.
        draw = new EffectContainer(10, R.string.draw);
        draw.setThumbnail(R.drawable.freehand);
        frames = new EffectContainer(3, R.string.frames);
        frames.setThumbnail(R.drawable.foot_frame);
        texts = new EffectContainer(4, R.string.texts);
        texts.setThumbnail(R.drawable.character);
        tag = new EffectContainer(5, R.string.tag);
        tag.setThumbnail(R.drawable.foot_tag);
        emojis = new EffectContainer(6, R.string.emojis);
        emojis.setThumbnail(R.drawable.foot_face);
        enhance = new EffectContainer(7, R.string.enhance);
        enhance.setThumbnail(R.drawable.footer_magic_wand);
        stickers = new EffectContainer(8, R.string.stickers);
        stickers.setThumbnail(R.drawable.foot_mus);

        // Add order sets the footer order: crop (id 2) comes first and filters (id 1) second, so
        // no item's position matches its id.
        res.add(crop);
        res.add(filters);
        res.add(enhance);
        res.add(draw);
        res.add(frames);
        res.add(texts);
        res.add(stickers);
        res.add(emojis);


        // Returns the footer items in the add order above; none is marked selected.
        return res;
    }

    /**
     * Builds the frame catalogue. Each entry gets an id, a shared string resource, and usually two
     * drawables: setThumbnail for the list image and setFramePreview for the preview image; some
     * are also flagged with setHasExtras. No bitmaps are decoded here, only resource ids stored.
     */
    public static List<EffectContainer> generarListaFrames()
    {
        List<EffectContainer> res = new ArrayList<EffectContainer>();
        EffectContainer 
                frame100,frame2, frame3, frame41,
                frame5, frame6, frame7, frame8, frame9,
                frame10, frame11, frame12, frame14,
                frame15, frame16, frame17, frame18, frame20, frame21, frame22, frame23,
                frame24, frame25, frame26,frame27, frame31, frame32, frame33, 
                frame34, frame35, frame36, frame37, frame38, frame39, frame40,
                frame42, frame43, frame44, frame45, frame46, frame47, 
                frame48, frame49, frame50, frame51, frame52, frame53, frame54,
                frame60, frame61, frame62, frame63, frame64, 
                frame65, frame66, frame67, frame68, frame69, 
                frame70, frame71, frame72, frame73, frame74, 
                frame75, frame76, frame77,frame78;
        
        // frame100 takes id 100, is the only frame marked selected and is the only one given a
        // preview but no thumbnail; it is also added first.
        frame100 = new EffectContainer(100, R.string.blank);
        frame100.setFramePreview(R.drawable.cross);
        frame100.setSelected(true);
        // frame2 is the first frame flagged with setHasExtras; the flag is set frame by frame,
        // with no pattern tied to the id.
        frame2 = new EffectContainer(2, R.string.blank);
        frame2.setThumbnail(R.drawable.lines_white_22);
        frame2.setFramePreview(R.drawable.lines_white_small);
        frame2.setHasExtras(true);
        frame3 = new EffectContainer(3, R.string.blank);
        frame3.setThumbnail(R.drawable.classic4_min);
        frame3.setFramePreview(R.drawable.classic4small);
        frame5 = new EffectContainer(5, R.string.blank);
        frame5.setThumbnail(R.drawable.frame1w);
        frame5.setFramePreview(R.drawable.frame1smallw);
        frame5.setHasExtras(true);
        frame6 = new EffectContainer(6, R.string.blank);
        frame6.setThumbnail(R.drawable.frame6_2);
        frame6.setFramePreview(R.drawable.frame6small_2);
        frame6.setHasExtras(true);
        frame7 = new EffectContainer(7, R.string.blank);
        frame7.setThumbnail(R.drawable.frame5w_min);
        frame7.setFramePreview(R.drawable.frame5smallw);
        frame7.setHasExtras(true);
        frame8 = new EffectContainer(8, R.string.blank);
        frame8.setThumbnail(R.drawable.impact6_min);
        frame8.setFramePreview(R.drawable.impact6small);
        frame9 = new EffectContainer(9, R.string.blank);
        frame9.setThumbnail(R.drawable.impact8_min);
        frame9.setFramePreview(R.drawable.impact8small);
        frame10 = new EffectContainer(10, R.string.blank);
        frame10.setThumbnail(R.drawable.modern1);
        frame10.setFramePreview(R.drawable.modern1small);
        frame11 = new EffectContainer(11, R.string.blank);
        frame11.setThumbnail(R.drawable.modern2);
        frame11.setFramePreview(R.drawable.modern2small);
        frame12 = new EffectContainer(12, R.string.blank);
        frame12.setThumbnail(R.drawable.top_white);
        frame12.setFramePreview(R.drawable.top_white_small);
        frame12.setHasExtras(true);

        // Id 13 is never created; this run goes from frame12 straight to frame14, and later ids
        // 19, 28, 29, 30 and 55 to 59 are skipped as well.
        frame14 = new EffectContainer(14, R.string.blank);
        frame14.setThumbnail(R.drawable.frame20);
        frame14.setFramePreview(R.drawable.frame20_small);
        frame15 = new EffectContainer(15, R.string.blank);
        frame15.setThumbnail(R.drawable.frame21_min);
        frame15.setFramePreview(R.drawable.frame21_small);
        frame16 = new EffectContainer(16, R.string.blank);
        frame16.setThumbnail(R.drawable.frame22_min);
        frame16.setFramePreview(R.drawable.frame22_small);
        frame17 = new EffectContainer(17, R.string.blank);
        frame17.setThumbnail(R.drawable.frame_6_min);
        frame17.setFramePreview(R.drawable.frame_6_small);
        frame18 = new EffectContainer(18, R.string.blank);
        frame18.setThumbnail(R.drawable.frame200_min);
        frame18.setFramePreview(R.drawable.frame200_small);
        frame20 = new EffectContainer(20, R.string.blank);
        frame20.setThumbnail(R.drawable.frame32);
        frame20.setFramePreview(R.drawable.frame32small);
        frame21 = new EffectContainer(21, R.string.blank);
        frame21.setThumbnail(R.drawable.frame34_min);
        frame21.setFramePreview(R.drawable.frame34small);

        frame22 = new EffectContainer(22, R.string.blank);
        frame22.setThumbnail(R.drawable.frame35);
        frame22.setFramePreview(R.drawable.frame35small);
        frame22.setHasExtras(true);
        frame23 = new EffectContainer(23, R.string.blank);
        frame23.setThumbnail(R.drawable.frame37_min);
        frame23.setFramePreview(R.drawable.frame37small);
        frame24 = new EffectContainer(24, R.string.blank);
        frame24.setThumbnail(R.drawable.frame38_min);
        frame24.setFramePreview(R.drawable.frame38small);
        frame25 = new EffectContainer(25, R.string.blank);
        frame25.setThumbnail(R.drawable.frame311_min);
        frame25.setFramePreview(R.drawable.frame311small);
        frame26 = new EffectContainer(26, R.string.blank);
        frame26.setThumbnail(R.drawable.polaroid);
        frame26.setFramePreview(R.drawable.polaroidsmall);
        frame26.setHasExtras(true);
        frame27 = new EffectContainer(27, R.string.blank);
        frame27.setThumbnail(R.drawable.frame36_min);
        frame27.setFramePreview(R.drawable.frame36small);



        // frame31 sets its thumbnail and its preview as separate calls split by blank lines; they
        // form one configuration like the other frames.
        frame31 = new EffectContainer(31, R.string.blank);
        frame31.setThumbnail(R.drawable.framec10);

        frame31.setFramePreview(R.drawable.framec10_small);

        frame32 = new EffectContainer(32, R.string.blank);
        frame32.setThumbnail(R.drawable.framec11_min);
        frame32.setFramePreview(R.drawable.framec11_small);
        frame33 = new EffectContainer(33, R.string.blank);
        frame33.setThumbnail(R.drawable.framec12_min);
        frame33.setFramePreview(R.drawable.framec12_small);
        frame34 = new EffectContainer(34, R.string.blank);
        frame34.setThumbnail(R.drawable.framec13_min);
        frame34.setFramePreview(R.drawable.framec13_small);
        frame35 = new EffectContainer(35, R.string.blank);
        frame35.setThumbnail(R.drawable.framec14);
        frame35.setFramePreview(R.drawable.framec14_small);
        frame36 = new EffectContainer(36, R.string.blank);
        frame36.setThumbnail(R.drawable.framec15_2);
        frame36.setFramePreview(R.drawable.framec15_small);
        frame36.setHasExtras(true);

        frame37 = new EffectContainer(37, R.string.blank);
        frame37.setThumbnail(R.drawable.frame45_min);
        frame37.setFramePreview(R.drawable.frame45small);
        frame38 = new EffectContainer(38, R.string.blank);
        frame38.setThumbnail(R.drawable.framec3_min);
        frame38.setFramePreview(R.drawable.framec3_small);
        frame39 = new EffectContainer(39, R.string.blank);
        
        frame39.setThumbnail(R.drawable.framec4_2);
        frame39.setFramePreview(R.drawable.framec4_small);

        frame39.setHasExtras(true);
        frame40 = new EffectContainer(40, R.string.blank);
        frame40.setThumbnail(R.drawable.framee_big1_min);
        frame40.setFramePreview(R.drawable.framee_small1);

        // frame41 is created here in id order, even though its declaration sits among the first
        // few frames.
        frame41 = new EffectContainer(41, R.string.blank);
        frame41.setThumbnail(R.drawable.framee_big2_min);
        frame41.setFramePreview(R.drawable.framee_small2);

        frame42 = new EffectContainer(42, R.string.blank);
        frame42.setThumbnail(R.drawable.framee_big3_min);
        frame42.setFramePreview(R.drawable.framee_small3);
        frame42.setHasExtras(true);

        frame43 = new EffectContainer(43, R.string.blank);
        frame43.setThumbnail(R.drawable.framee_big4_min);
        frame43.setFramePreview(R.drawable.framee_small4);

        frame44 = new EffectContainer(44, R.string.blank);
        frame44.setThumbnail(R.drawable.framec20_min);
        frame44.setFramePreview(R.drawable.framec20_small);
        frame45 = new EffectContainer(45, R.string.blank);
        frame45.setThumbnail(R.drawable.framec21);
        frame45.setFramePreview(R.drawable.framec21_small);
        frame46 = new EffectContainer(46, R.string.blank);
        frame46.setThumbnail(R.drawable.framec22_min);
        frame46.setFramePreview(R.drawable.framec22_small);
        frame47 = new EffectContainer(47, R.string.blank);
        frame47.setThumbnail(R.drawable.framec23_min);
        frame47.setFramePreview(R.drawable.framec23_small);
        frame48 = new EffectContainer(48, R.string.blank);
        frame48.setThumbnail(R.drawable.frame41);
        frame48.setFramePreview(R.drawable.frame41_small);

        frame49 = new EffectContainer(49, R.string.blank);
        frame49.setThumbnail(R.drawable.frame11_min);
        frame49.setFramePreview(R.drawable.frame11_small);

        frame50 = new EffectContainer(50, R.string.blank);
        frame50.setThumbnail(R.drawable.frame44);
        frame50.setFramePreview(R.drawable.frame44small);

        frame51 = new EffectContainer(51, R.string.blank);
        frame51.setThumbnail(R.drawable.frame_nuevo_1_big_min);
        frame51.setFramePreview(R.drawable.frame_nuevo_1_small);
        frame51.setHasExtras(true);

        frame52 = new EffectContainer(52, R.string.blank);
        frame52.setThumbnail(R.drawable.frame_nuevo_2_big_min);
        frame52.setFramePreview(R.drawable.frame_nuevo_2_small);

        frame53 = new EffectContainer(53, R.string.blank);
        frame53.setThumbnail(R.drawable.frame_nuevo_3_big_min);
        frame53.setFramePreview(R.drawable.frame_nuevo_3_small);

        frame54 = new EffectContainer(54, R.string.blank);
        frame54.setThumbnail(R.drawable.frame_stamp_2);
        frame54.setFramePreview(R.drawable.frame_stamp_small_2);
        frame54.setHasExtras(true);

        // Frames 60 to 78 follow one after another; frame60 takes id 60 after the gap left
        // following frame54.
        frame60 = new EffectContainer(60, R.string.blank);
        frame60.setThumbnail(R.drawable.frame_border_0);
        frame60.setFramePreview(R.drawable.frame_border_small);
        frame61 = new EffectContainer(61, R.string.blank);
        frame61.setThumbnail(R.drawable.zframes1_bigmin);
        frame61.setFramePreview(R.drawable.zframes1_small);
        frame62 = new EffectContainer(62, R.string.blank);
        frame62.setThumbnail(R.drawable.zframes2_bigmin);
        frame62.setFramePreview(R.drawable.zframes2_small);
        frame63 = new EffectContainer(63, R.string.blank);
        frame63.setThumbnail(R.drawable.zframes3_bigmin);
        frame63.setFramePreview(R.drawable.zframes3_small);
        frame64 = new EffectContainer(64, R.string.blank);
        frame64.setThumbnail(R.drawable.zframes4_bigmin);
        frame64.setFramePreview(R.drawable.zframes4_small);
        frame65 = new EffectContainer(65, R.string.blank);
        frame65.setThumbnail(R.drawable.from_fabric_big_min);
        frame65.setFramePreview(R.drawable.from_fabric_small);

        frame66 = new EffectContainer(66, R.string.blank);
        frame66.setThumbnail(R.drawable.zframes5_big_min);
        frame66.setFramePreview(R.drawable.zframes5_small);
        frame67 = new EffectContainer(67, R.string.blank);
        frame67.setThumbnail(R.drawable.zframes6_big_min);
        frame67.setFramePreview(R.drawable.zframes6_small);
        frame68 = new EffectContainer(68, R.string.blank);
        frame68.setThumbnail(R.drawable.zframes7_big_min);
        frame68.setFramePreview(R.drawable.zframes7_small);
        frame69 = new EffectContainer(69, R.string.blank);
        frame69.setThumbnail(R.drawable.zframes8_big_min);
        frame69.setFramePreview(R.drawable.zframes8_small);
        frame70 = new EffectContainer(70, R.string.blank);
        frame70.setThumbnail(R.drawable.zframes9_big_min);
        frame70.setFramePreview(R.drawable.zframes9_small);
        frame71 = new EffectContainer(71, R.string.blank);
        frame71.setThumbnail(R.drawable.zframes10_big_min);
        frame71.setFramePreview(R.drawable.zframes10_small);
        frame72 = new EffectContainer(72, R.string.blank);
        frame72.setThumbnail(R.drawable.zframes11_big_min);
        frame72.setFramePreview(R.drawable.zframes11_small);

        frame73 = new EffectContainer(73, R.string.blank);
        frame73.setThumbnail(R.drawable.zframes12_big_min);
        frame73.setFramePreview(R.drawable.zframes12_small);
        frame74 = new EffectContainer(74, R.string.blank);
        frame74.setThumbnail(R.drawable.zframes13_big_min);
        frame74.setFramePreview(R.drawable.zframes13_small);
        frame75 = new EffectContainer(75, R.string.blank);
        frame75.setThumbnail(R.drawable.zframes14_big_min);
        frame75.setFramePreview(R.drawable.zframes14_small);

        frame76 = new EffectContainer(76, R.string.blank);
        frame76.setThumbnail(R.drawable.framea_pic_105_min);
        frame76.setFramePreview(R.drawable.framea_pic_105_min_small);

        frame77 = new EffectContainer(77, R.string.blank);
        frame77.setThumbnail(R.drawable.framea_pic_79_min);
        frame77.setFramePreview(R.drawable.framea_pic_79_min_small);
        frame78 = new EffectContainer(78, R.string.blank);
        frame78.setThumbnail(R.drawable.framea_pic_78_min);
        frame78.setFramePreview(R.drawable.framea_pic_78_min_small);
        
        // Add order defines the menu order and does not follow ids: frame100 leads, then frame60,
        // frame14 and frame50.
        res.add(frame100);
        res.add(frame60);
        res.add(frame14);
        res.add(frame50);
        res.add(frame49);
        res.add(frame51);
        res.add(frame53);
        res.add(frame54);
        res.add(frame22);
        
        // Frames 71 to 75 are added as a consecutive run in id order.
        res.add(frame71);
        res.add(frame72);
        res.add(frame73);
        res.add(frame74);
        res.add(frame75);

        // Frames 66 to 69 are followed directly by 76 to 78, while frame70 opens the next block.
        res.add(frame66);
        res.add(frame67);
        res.add(frame68);
        res.add(frame69);
        res.add(frame76);
        res.add(frame77);
        res.add(frame78);
        
        res.add(frame70);
        res.add(frame42);
        res.add(frame26);
        res.add(frame36);
        res.add(frame35);
        res.add(frame38);
        res.add(frame48);
        res.add(frame61);
        res.add(frame63);
        res.add(frame65);
        res.add(frame62);
        res.add(frame64);




        // The entries from here to the end mostly come from lower ids, so the higher-numbered
        // frames sit nearer the top of the list.
        res.add(frame52);
        res.add(frame44);
        res.add(frame47);
        res.add(frame45);
        res.add(frame46);

        res.add(frame32);
        res.add(frame40);
        res.add(frame43);
        res.add(frame39);

        res.add(frame33);
        res.add(frame31);
        res.add(frame34);
        res.add(frame37);

        res.add(frame25);

        res.add(frame20);
        res.add(frame21);
        res.add(frame24);

        // frame3 is placed before frame2, and frame41 is inserted between frame12 and frame5.
        res.add(frame3);
        res.add(frame2);

        res.add(frame12);
        res.add(frame41);
        res.add(frame5);
        res.add(frame6);
        res.add(frame7);
        res.add(frame8);
        res.add(frame9);
        res.add(frame10);
        res.add(frame11);

        res.add(frame15);
        res.add(frame16);
        res.add(frame23);

        res.add(frame27);



        // frame17 and frame18 close the list, after frame27.
        res.add(frame17);


        res.add(frame18);


        // Returns the frames in add order, with frame18 last.
        return res;
    }
    
    

    
    /**
     * Scales any bitmap to exactly 70 by 70 pixels with bilinear filtering (the true argument).
     * The aspect ratio is not kept, so a non-square source is stretched. The input must not be
     * null.
     */
    private static Bitmap createScaledForEmoji(Bitmap drawable){
    	return Bitmap.createScaledBitmap(drawable, 70, 70, true); 
    }

    /**
     * Builds the faces category by resource name rather than through R constants: the loop builds
     * each name "aa" + i, looks up its drawable id, decodes and scales it, and stores both the id
     * and the bitmap in a new element.
     */
    public static List<EmoticElement> generarListaFaces(Context context)
    {
        
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        // The loop counts i from 1 and stops when it reaches 129, so it builds exactly 128
        // elements for the names aa1 to aa128. Because the test is != rather than <, the start
        // value must stay below the bound.
        int i = 1;
        while (i != 129) {
            String aux = "aa" + i;
            // getIdentifier returns 0 when no drawable has that name, so each name in the range
            // must exist in the package's drawable resources for the following decode to find it.
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            // Every emoji, whatever its source size, is reduced to 70 by 70 before it is stored.
            drawable = createScaledForEmoji(drawable);
            // The four-argument constructor receives the bitmap directly, so unlike the comic
            // stickers these elements need no later thumbnail pass. The id is the loop counter,
            // which restarts at 1 in every category, so an element id is unique only within its
            // own list.
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Same by-name loop as the faces builder, using prefix "bb" for i from 1 to 103, giving 103
     * elements.
     */
    public static List<EmoticElement> generarListaAnimales(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends when i reaches 104, so the last name looked up is bb103.
        while (i != 104) {
            String aux = "bb" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Uses prefix "bbb" for i from 1 to 66, giving 66 elements. The names cannot collide with the
     * "bb" ones: "bb" + i always has a digit in third place, for example bb11, while every name
     * here has a b there, for example bbb1.
     */
    public static List<EmoticElement> generarListaNature(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends at 67, so the last name looked up is bbb66.
        while (i != 67) {
            String aux = "bbb" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Uses prefix "cc" for i from 1 to 99, giving 99 elements, each decoded and scaled to 70 by 70
     * as in the other categories.
     */
    public static List<EmoticElement> generarListaFood(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends when i reaches 100, so cc99 is the last name requested.
        while (i != 100) {
            String aux = "cc" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Uses prefix "dd" for i from 1 to 69, giving 69 elements built the same way.
     */
    public static List<EmoticElement> generarListaActivity(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends at 70, so dd69 is the last name requested.
        while (i != 70) {
            String aux = "dd" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Uses prefix "ee" for i from 1 to 84, giving 84 elements built the same way.
     */
    public static List<EmoticElement> generarListaTravel(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends at 85, so ee84 is the last name requested.
        while (i != 85) {
            String aux = "ee" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
    
    /**
     * Uses prefix "ff" for i from 1 to 99, giving 99 elements, the same count as the "cc"
     * category.
     */
    public static List<EmoticElement> generarListaObjects(Context context)
    {
        List<EmoticElement> res = new ArrayList<EmoticElement>();
        int i = 1;
        // The loop ends when i reaches 100, so ff99 is the last name requested.
        while (i != 100) {
            String aux = "ff" + i;
            int resID = context.getResources().getIdentifier(aux, "drawable", context.getPackageName());
            Bitmap drawable = BitmapFactory.decodeResource(context.getResources(), resID);
            drawable = createScaledForEmoji(drawable);
            EmoticElement emotic = new EmoticElement(i, context, resID, drawable);
            res.add(emotic);
            i++;                
        }
        return res;
    }
}
