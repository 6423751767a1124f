#!/bin/bash
# What Maven can't do for an Android app: unpack the AARs that target/aars holds (their classes onto the class
# path, their res to aapt), run aapt over src/main/res and those res to write R for every package the code
# imports (compiled into target/classes) and target/resources.ap_, and point Robolectric at the manifest, that table and the assets.
set -e
cd "$(dirname "$0")/.."
T=$PWD/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
res=(-S src/main/res)
pkgs=(com.welvitor.android.frameworkbaseproject com.welvitor.csdw com.welvitor.jsdw com.welvitor.appcore
      cn.com.teltator.livesdk com.quameFen cn.com.xbc.glide)
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  [ -d "$d" ] || unzip -qo "$a" -d "$d"
  out=$T/classes; case $n in androidx.test*) out=$T/test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$out"; done
  [ -n "$(ls "$d/res" 2>/dev/null)" ] && res+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && pkgs+=("$p")
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$T/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$T/resources.ap_"
# R is compiled here, so that the compiler plugin's sources are the app's own.
javac -nowarn -encoding UTF-8 --release 17 -d "$T/classes" $(find "$T/generated-sources/r" -name R.java)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.welvitor.android.fjyd2
PROPS
