package com.miriren.labs.pencildrawing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.miriren.labs.pencildrawing.adapter.GridEmoticsAdapter;
import com.miriren.labs.pencildrawing.domain.ClipArt;
import com.miriren.labs.pencildrawing.domain.EmoticElement;
import com.miriren.labs.pencildrawing.lists.ListGenerator;
import com.miriren.labs.pencildrawing.move.OnSwipeTouchListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity for picking sticker images by category and adding them to a drawing as ClipArt views.
 * It also shows the "saved" dialog.
 */
public class FilterFrameTextureView extends AppCompatActivity {

	/** Context of the activity. **/
	Context mContext;

	/** Adapter for faces stickers (emoticons) **/
	private GridEmoticsAdapter adapterFaces;

	/** Adapter for hands stickers (emoticons) **/
	private GridEmoticsAdapter adapterHands;

	/** Adapter for food stickers (emoticons) **/
	private GridEmoticsAdapter adapterFood;

	/** Adapter for animals stickers (emoticons) **/
	private GridEmoticsAdapter adapterAnimals;

	/** Adapter for cars stickers (emoticons) **/
	private GridEmoticsAdapter adapterCars;

	/** Adapter for objects stickers (emoticons) **/
	private GridEmoticsAdapter adapterObj;

	/** Adapter for places stickers (emoticons) **/
	private GridEmoticsAdapter adapterPlaces;

	/**
	 * Number of stickers currently picked across all categories, shown in txtSelectedNum.
	 */
	private int selectedEmotiNum;
	/**
	 * Container of the sticker picker, hidden after stickers are added. It is not assigned in this
	 * class, so it must be set before the add button is used.
	 */
	ViewGroup emoticonsControls;

	static RelativeLayout emoticTexts;
	
	/**
	 * Stickers picked across every category, in the order they were picked.
	 */
	private List<EmoticElement> selectedElements;
	
	/**
	 * Builds all seven sticker grids, their category tabs, swipe paging and the add button.
	 * mContext must be set before this runs, because the typefaces, the lists and the clip arts
	 * all use it.
	 */
	private void initializeEmoticons()
	{
		//hold the selected count
		TextView txtSelecetedNum = (TextView)findViewById(R.id.txtSelectedNum);
		//Change typeface of the labels
		TextView txtSelectedEmoti = (TextView)findViewById(R.id.txtSelectedEmoti);
		// Applies the shared typeface to the two selection labels.
		SingletonHelper.changeTypeFace(mContext, txtSelectedEmoti);
		SingletonHelper.changeTypeFace(mContext, txtSelecetedNum);
		//init the grids
		selectedEmotiNum = 0;
		final GridView gridFaces = (GridView)findViewById(R.id.gridViewEmotics);
		final GridView gridFood = (GridView)findViewById(R.id.gridViewFood);
		final GridView gridAnimals = (GridView)findViewById(R.id.gridViewAnimals);
		final GridView gridCars = (GridView)findViewById(R.id.gridViewCars);
		final GridView gridObjects = (GridView)findViewById(R.id.gridViewObjects);
		final GridView gridPlaces = (GridView)findViewById(R.id.gridViewPlaces);
		final GridView gridHands = (GridView)findViewById(R.id.gridViewHands);
		
		//Generar listados
		List<EmoticElement> facesList = ListGenerator.generarListaFaces(mContext);
		List<EmoticElement> foodList = ListGenerator.generarListaFood(mContext);

		List<EmoticElement> abstList = ListGenerator.generarListaNature(mContext);
		List<EmoticElement> objectList = ListGenerator.generarListaActivity(mContext);

		List<EmoticElement> carsList = ListGenerator.generarListaTravel(mContext);

		List<EmoticElement> objectsList = ListGenerator.generarListaObjects(mContext);
		List<EmoticElement> placeList = ListGenerator.generarListaAnimales(mContext);

		//Create an adapter for face sticker
		adapterFaces = new GridEmoticsAdapter(getApplicationContext(), facesList);
		gridFaces.setAdapter(adapterFaces);
		// The hands grid gets placeList, which is built by generarListaAnimales.
		adapterHands = new GridEmoticsAdapter(getApplicationContext(), placeList);
		gridHands.setAdapter(adapterHands);

		//Food:
		adapterFood= new GridEmoticsAdapter(getApplicationContext(), abstList);
		gridFood.setAdapter(adapterFood);
		adapterAnimals= new GridEmoticsAdapter(getApplicationContext(), foodList);
		gridAnimals.setAdapter(adapterAnimals);

		//cars:
		adapterCars= new GridEmoticsAdapter(getApplicationContext(), objectList);
		gridCars.setAdapter(adapterCars);
		adapterObj= new GridEmoticsAdapter(getApplicationContext(), carsList);
		gridObjects.setAdapter(adapterObj);
		adapterPlaces= new GridEmoticsAdapter(getApplicationContext(), objectsList);
		gridPlaces.setAdapter(adapterPlaces);
		
		//ImageView for the Emotiocons type. 1 = normal 2= clicked
		final ImageView imEmoticonsFaces = (ImageView)findViewById(R.id.imEmojiFaces);
		final ImageView imEmoticonsFaces2 = (ImageView)findViewById(R.id.imEmojiFaces2);

		final ImageView imEmoticonsHands = (ImageView)findViewById(R.id.imEmojiHands);
		final ImageView imEmoticonsHands2 = (ImageView)findViewById(R.id.imEmojiHands2);

		final ImageView imEmoticonsFood = (ImageView)findViewById(R.id.imEmojiFood);
		final ImageView imEmoticonsFood2 = (ImageView)findViewById(R.id.imEmojiFood2);

		final ImageView imEmoticonsAnimals = (ImageView)findViewById(R.id.imEmojiAnimals);
		final ImageView imEmoticonsAnimals2 = (ImageView)findViewById(R.id.imEmojiAnimals2);

		final ImageView imEmoticonsCars = (ImageView)findViewById(R.id.imEmojiCars);
		final ImageView imEmoticonsCars2 = (ImageView)findViewById(R.id.imEmojiCars2);

		final ImageView imEmoticonsObjects = (ImageView)findViewById(R.id.imEmojiObjects);
		final ImageView imEmoticonsObjects2 = (ImageView)findViewById(R.id.imEmojiObjects2);

		final ImageView imEmoticonsPlaces = (ImageView)findViewById(R.id.imEmojiPlaces);
		final ImageView imEmoticonsPlaces2 = (ImageView)findViewById(R.id.imEmojiPlaces2);

		//On click show only the grid of the clicked category
		//FACES
		imEmoticonsFaces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listed grids are changed together with their "2" highlight icons. A new
				// category has to be added to every tab listener and to the swipe chain, or two
				// grids can end up visible together.
				gridFaces.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});

		//HANDS
		imEmoticonsHands.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Same pattern as the Faces tab, with Hands as the only visible grid and
				// highlight.
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
			}
		});

		//FOOD
		imEmoticonsFood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		//ANIMALS
		imEmoticonsAnimals.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		//cars
		imEmoticonsCars.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});

		//objects
		imEmoticonsObjects.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.VISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);

			}
		});
		//places
		imEmoticonsPlaces.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gridFaces.setVisibility(View.INVISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				gridPlaces.setVisibility(View.VISIBLE);

				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
			}
		});

		// Every grid's item listener adds to and removes from this one list, so it collects picks
		// from all categories at once.
		selectedElements = new ArrayList<EmoticElement>();
		
		//Faces
		gridFaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// Selection state lives on the EmoticElement itself, so a pick survives switching
				// categories and the grid draws it from the element's flag.
				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				// The element's own flag decides the direction, so an element is added to the list
				// at most once and removed only if it was added. selectedEmotiNum therefore stays
				// equal to selectedElements.size().
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				// Only this grid's adapter is refreshed, since the toggled element belongs to this
				// grid's list.
				adapterFaces.notifyDataSetChanged();
				// The count is turned into a String on purpose. Passing the int alone would pick
				// the setText(int) overload and look it up as a resource id.
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Food
		gridFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterFood.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Animals
		gridAnimals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterAnimals.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Cars
		gridCars.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterCars.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Objects
		gridObjects.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterObj.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});
		//Places
		gridPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterPlaces.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});

		//Hands
		gridHands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				EmoticElement emoticSelected = (EmoticElement)parent.getItemAtPosition(position);
				if(emoticSelected.isSelected())
				{
					selectedEmotiNum--;
					emoticSelected.setSelected(false);
					selectedElements.remove(emoticSelected);
				}
				else
				{
					selectedEmotiNum++;
					selectedElements.add(emoticSelected);
					emoticSelected.setSelected(true);
				}

				adapterHands.notifyDataSetChanged();
				txtSelecetedNum.setText(selectedEmotiNum+"");

			}
		});

		//Set a swipe listener on each grid to load
		//the previous or the next category (swipe left or right)
		gridFaces.setOnTouchListener(new OnSwipeTouchListener() {
			// Swipes page through the categories in the order Faces, Hands, Food, Animals, Cars,
			// Objects, Places. Each swipe swaps only two grids and two highlights, so it relies on
			// the swiped grid being the only one visible.
			@Override
			public boolean onSwipeRight() {
				// Faces is the first page, so a right swipe changes nothing but still consumes the
				// gesture.
				return true; //First category
			}
			@Override
			public boolean onSwipeLeft() {
				// Only the grid being left and the grid being entered are touched. The other five
				// keep whatever visibility the tab clicks last gave them.
				gridFaces.setVisibility(View.INVISIBLE);
				imEmoticonsFaces2.setVisibility(View.INVISIBLE);
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
				return true;
			}
		});
		gridHands.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridFaces.setVisibility(View.VISIBLE);
				imEmoticonsFaces2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridFood.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				gridHands.setVisibility(View.INVISIBLE);
				imEmoticonsHands2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridFood.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridHands.setVisibility(View.VISIBLE);
				imEmoticonsHands2.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridAnimals.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				gridFood.setVisibility(View.INVISIBLE);
				imEmoticonsFood2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridAnimals.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridFood.setVisibility(View.VISIBLE);
				imEmoticonsFood2.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridCars.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				gridAnimals.setVisibility(View.INVISIBLE);
				imEmoticonsAnimals2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridCars.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridAnimals.setVisibility(View.VISIBLE);
				imEmoticonsAnimals2.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridObjects.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				gridCars.setVisibility(View.INVISIBLE);
				imEmoticonsCars2.setVisibility(View.INVISIBLE);
				return true;
			}
		});

		gridObjects.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridCars.setVisibility(View.VISIBLE);
				imEmoticonsCars2.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				return true;
			}
			@Override
			public boolean onSwipeLeft() {
				gridPlaces.setVisibility(View.VISIBLE);
				imEmoticonsPlaces2.setVisibility(View.VISIBLE);
				gridObjects.setVisibility(View.INVISIBLE);
				imEmoticonsObjects2.setVisibility(View.INVISIBLE);
				return true;
			}
		});
		gridPlaces.setOnTouchListener(new OnSwipeTouchListener() {
			@Override
			public boolean onSwipeRight() {
				gridObjects.setVisibility(View.VISIBLE);
				imEmoticonsObjects2.setVisibility(View.VISIBLE);
				gridPlaces.setVisibility(View.INVISIBLE);
				imEmoticonsPlaces2.setVisibility(View.INVISIBLE);
				return true;
			}

			@Override
			public boolean onSwipeLeft() {
				// Places is the last page, so a left swipe changes nothing but still consumes the
				// gesture.
				return true;
			}
		});

		// The add button places every picked sticker on the drawing and then closes the picker.
		final Button btnAddImages = (Button)findViewById(R.id.btnAddEmoticons);
		
		btnAddImages.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The list holds only elements whose flag is true. The isSelected() check keeps
				// that rule in force if a flag is cleared from elsewhere.
				for(EmoticElement emotic : selectedElements)
				{
					if(emotic.isSelected())
					{
						// Each selected sticker becomes a new ClipArt placed on emoticTexts. The
						// selection is not cleared afterwards, so pressing the button again adds
						// the same stickers a second time.
						ClipArt el = new ClipArt(mContext, emotic.getDrawableId());
						// emoticTexts is static and is not assigned in this class. It must already
						// hold the drawing layout before this button is pressed.
						emoticTexts.addView(el);
						el.setActive(true);
					}
				
				}
				// Hides the sticker picker once the chosen stickers are on the canvas.
				emoticonsControls.setVisibility(View.INVISIBLE);
			}
		});
		
		//Change typeface
		SingletonHelper.changeTypeFace(mContext, btnAddImages);
		
	}

	/**
	 * Show the simple "saved" dialog
	 */
	public void createModalSimple ()
	{
		// The inflated layout has no parent because the dialog supplies its own container.
		LayoutInflater inflater = getLayoutInflater();

		// Create the AlertDialog
		AlertDialog.Builder myAlert = new AlertDialog.Builder(mContext);
		// The only button is the negative one, labelled with R.string.ok. It cancels the dialog,
		// which dismisses it and does nothing else.
		myAlert.setView(inflater.inflate(R.layout.dialog_saved_simple, null)).setNegativeButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		// The builder is created with mContext, so mContext must be an Activity context that is
		// still showing, or the dialog window cannot be added.
		myAlert.create().show();
	}
}
