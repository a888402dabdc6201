#!/usr/bin/env bash
# Maven puts no aar on a class path and no tool here makes R: this script, run by the pom in
# generate-sources, unpacks each aar's classes into target/classes (test-only aars into
# target/test-classes), gives the app's and the aars' res/ to Debian's aapt, which writes the R
# classes and the compiled resources that Robolectric loads, and writes Robolectric's test_config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aars $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

runtime=$(tr ':' '\n' < $T/aars-runtime.txt | grep -v '^$' || true)
all=$(tr ':' '\n' < $T/aars-all.txt | grep -v '^$' || true)

unpack() { # aar, classes dir
  local aar=$1 out=$2 name dir
  # the group's last part too: android.arch.core and android.arch.lifecycle both have runtime-1.1.1.aar
  name=$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar); dir=$T/aars/$name
  if [ ! -d "$dir" ]; then mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"; fi
  if [ ! -e "$out/.aar-$name" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$out" -x 'META-INF/MANIFEST.MF'
    done
    touch "$out/.aar-$name"
  fi
}

res_args=(-S src/main/res)
extra=com.zendatra.lsfbbasetemplate2
declare -A seen
for aar in $runtime; do
  unpack "$aar" $T/classes
  dir=$T/aars/$(basename "$(dirname "$(dirname "$(dirname "$aar")")")")-$(basename "$aar" .aar)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    h=$(cd "$dir/res" && find . -type f | sort | xargs md5sum | md5sum | cut -c1-32)
    if [ -z "${seen[$h]:-}" ]; then seen[$h]=1; res_args+=(-S "$dir/res"); fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && [ "$(unzip -p "$dir/classes.jar" | grep -ac "${pkg//.//}/R\\$")" != 0 ]; then
    extra="$extra:$pkg"
  fi
done
for aar in $all; do
  grep -qxF "$aar" <<< "$runtime" || unpack "$aar" $T/test-classes
done

gen=$T/r-new; rm -rf $gen; mkdir -p $gen
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I $FRAMEWORK \
  "${res_args[@]}" -J $gen --extra-packages "$extra" -F $T/resources.ap_
(cd $gen && find . -name '*.java') | while read -r f; do
  mkdir -p "$(dirname "$T/generated-sources/r/$f")"
  cmp -s "$gen/$f" "$T/generated-sources/r/$f" || cp "$gen/$f" "$T/generated-sources/r/$f"
done

top=$(pwd)
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/$T/resources.ap_
android_custom_package=com.talnotro.platform
PROPS
