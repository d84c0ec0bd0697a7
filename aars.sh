#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied the AARs
# to target/aar (main) and target/aar-test (test only):
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) goes into target/classes
#     (target/test-classes for the test-only AARs), where javac and surefire see it
#  2. aapt compiles app + library resources into R.java files and a resource apk
#  3. writes com/android/tools/test_config.properties, which Robolectric reads from the test class path
set -euo pipefail
cd "$(dirname "$0")"
command -v aapt >/dev/null && [ -f /usr/share/android-framework-res/framework-res.apk ] || { echo "aars.sh: run: apt-get install -y aapt android-framework-res" >&2; exit 1; }
T="$PWD/target"

unpack() { # $1 = .aar file, $2 = class dir
  local d="${1%.aar}"
  rm -rf "$d"; unzip -qo "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
  done
  rm -f "$1"   # so a changed dependency version leaves no stale .aar behind
}

mkdir -p "$T/classes" "$T/test-classes/com/android/tools"
for aar in "$T"/aar-test/*.aar; do [ -f "$aar" ] && unpack "$aar" "$T/test-classes"; done
res=(-S src/main/res)
pkgs=()
for aar in "$T"/aar/*.aar; do
  unpack "$aar" "$T/classes"
  d="${aar%.aar}"
  if [ -d "$d/res" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && res+=(-A src/main/assets)

rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.cyvorio.new_pubg_wallpapers
PROPS
