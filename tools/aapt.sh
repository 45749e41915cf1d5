#!/usr/bin/env bash
# Called by the build (generate-sources): unpacks the AARs that maven-dependency-plugin copied,
# puts their classes on the class path and compiles the app's resources, with theirs, into the
# resource apk that Robolectric loads, writing R for the app and for each library.
# Usage: tools/aapt.sh <target dir> <framework-res.apk> <resource apk to write>
set -euo pipefail
t=$1
unpack() {
  for a in $(find "$1" -name '*.aar'); do
    d=${a%.aar}; rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
    done
  done
}
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
unpack "$t/aar" "$t/classes"
if [ -d "$t/aar-test" ]; then unpack "$t/aar-test" "$t/test-classes"; fi
res=() pkgs=''
for d in "$t"/aar/*/*/; do
  if [ -d "$d/res" ]; then
    # aapt 1 does not know aapt2's <id name="x"/> shorthand.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's|<id name="([^"]+)" */>|<item type="id" name="\1"/>|g' {} +
    res+=(-S "$d/res")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  pkgs="$pkgs${pkgs:+:}$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$2" \
  -S src/main/res "${res[@]}" -J "$t/generated-sources/r" -F "$3" --extra-packages "$pkgs"
