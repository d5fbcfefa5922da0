#!/usr/bin/env bash
# Links the app's resources with those of the unpacked AndroidX AARs through Debian's aapt: makes
# R.java for the app and each library, the resource apk that Robolectric reads, and puts each AAR's
# classes into target/classes. Run by Maven in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
target=target
gen=$target/generated-sources/r
mkdir -p "$gen" "$target/classes" "$target/test-classes/com/android/tools"
res_args=()
packages=()
for file in "$target"/aar/*.aar; do
    aar=${file%.aar}
    rm -rf "$aar" && mkdir -p "$aar" && unzip -qo "$file" -d "$aar"
    if [ -f "$aar/classes.jar" ]; then
        (cd "$target/classes" && unzip -qo "../../$aar/classes.jar" -x 'META-INF/*')
    fi
    if [ -d "$aar/res" ]; then
        # Debian's aapt does not take <id name="x"/>; the item form says the same.
        find "$aar/res" -name '*.xml' -path '*values*' -exec sed -i -E 's#<id name="([^"]*)"( */>|></id>)#<item type="id" name="\1"/>#g' {} +
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$extra" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$target/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.miriren.labs.pencildrawing
PROPS
