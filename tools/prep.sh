#!/usr/bin/env bash
# Unpacks the AAR dependencies, puts their classes in target/classes, and runs Debian's aapt once to
# make every R class and the resource table that Robolectric reads.
set -euo pipefail
T=target
rm -rf $T/aars; mkdir -p $T/aars $T/classes $T/generated-sources/r
S_ARGS=(-S src/main/res); PKGS=(com.zendelia.urlswitch com.zendelia.funlife.ygup)
[ -d stubs/res ] && S_ARGS+=(-S stubs/res)
for f in $T/aar-files/*.aar; do
  n=$(basename "$f" .aar); d=$T/aars/$n; mkdir -p "$d"; unzip -q -o "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*' 2>/dev/null || true
  # Kotlin finds a library's top-level functions (e.g. viewModelScope) through its META-INF/*.kotlin_module.
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true
  if [ -d "$d/libs" ]; then for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || true; done; fi
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then S_ARGS+=(-S "$d/res"); fi
  p=$(python3 -c "import re,sys;print(re.search(r'package=\"([^\"]+)\"',open(sys.argv[1]).read()).group(1))" "$d/AndroidManifest.xml")
  PKGS+=("$p")
done
[ -f stubs/packages.txt ] && while read -r p; do [ -n "$p" ] && PKGS+=("$p"); done < stubs/packages.txt
python3 tools/fixres.py $T/aars
extra=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${S_ARGS[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/resources.ap_
# The BuildConfig an Android build generates; the code reads only DEBUG (a release build here).
printf 'package com.zendelia.funlife;\npublic final class BuildConfig { public static final boolean DEBUG = false; }\n' \
  > $T/generated-sources/r/com/zendelia/funlife/BuildConfig.java
mkdir -p $T/classes/com/android/tools
cat > $T/classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zendelia.funlife
P
