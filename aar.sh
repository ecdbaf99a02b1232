#!/bin/bash
# Called by Maven (generate-sources) after copy-dependencies put every AAR in target/aar.
set -euo pipefail
cd "$(dirname "$0")"
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f $FW ] && command -v unzip >/dev/null ||
  { apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip >/dev/null; }
T=$PWD/target; res=(); pkgs=
mkdir -p $T/classes/com/android/tools $T/r
for a in $T/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d $T/classes          # AAR code -> compile + test class path
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then    # AAR has resources -> overlay + R class for its package
    res+=(-S $d/res); pkgs+=:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -I $FW -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages ${pkgs#:} -A src/main/assets -J $T/r -F $T/app.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=avalon.autocallrecorder.callrecorder\n' \
  "$PWD/src/main/AndroidManifest.xml" "$T/app.apk" > $T/classes/com/android/tools/test_config.properties
