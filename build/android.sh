#!/usr/bin/env bash
# The Android side of the Maven build, run at `initialize` (after the AARs are copied to target/aars):
#  1. each AAR's classes.jar (and libs/*.jar) is unpacked into target/classes, so kotlinc, javac and
#     surefire see it (test-only AARs into target/test-classes);
#  2. R classes are made from src/main/res and the AARs' res by Debian's aapt, with the library R
#     classes the AAR code needs, and the resource table Robolectric loads;
#  3. Robolectric's test_config.properties points at the manifest, resources, assets and that table;
#  4. the native runtime stand-in in stubs/native is built into target/native.
set -euo pipefail
JAVA_HOME_DIR=${1:-$(dirname "$(dirname "$(readlink -f "$(which javac)")")")}
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes $T/generated-sources/r $T/native
rm -rf $T/aar-x $T/aar-res
mkdir -p $T/aar-x $T/aar-res
packages=()
res_args=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dest=$T/classes
  case $name in monitor-*) dest=$T/test-classes ;; esac
  d=$T/aar-x/$name
  mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $dest
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $dest; done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [ $dest = $T/classes ]; then
    cp -r "$d/res" "$T/aar-res/$name"
    res_args+=(-S "$T/aar-res/$name")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
python3 build/aapt_res.py $T/aar-res
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I $FRAMEWORK -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages "$extra"

mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.renletor.bbworld
PROPS

if [ -f stubs/native/bbruntime.c ]; then
  for lib in BB3Runtime BBRuntimeClassic; do
    gcc -shared -fPIC -O2 -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
      -o $T/native/lib$lib.so stubs/native/bbruntime.c
  done
fi
