#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AAR libraries that
# maven-dependency-plugin copied to target/aars/{main,test}, puts their classes
# on the class path (target/classes, target/test-classes), links the app's and
# the libraries' resources with Debian's aapt against framework-res.apk, makes R
# for every package, and tells Robolectric where the manifest and the resource
# apk are.
set -euo pipefail
cd "$(dirname "$0")/.."
T="$(realpath -m "${1:-target}")"
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=()
pkgs=(com.ixleno.baseutils com.tencent.qcloud.tuikit.tuichat com.tencent.qcloud.tuikit.tuicontact com.tencent.qcloud.tuikit.tuisearch)
for scope in main test; do
  out="$T/classes"; [ "$scope" = test ] && out="$T/test-classes"
  for f in "$T/aars/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d="$T/aar/$(basename "$f" .aar)"
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
    if [ "$scope" = main ]; then
      if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        # this aapt reads <id name="x"/> only in its older form <item type="id" name="x"/>
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"( */>|>[^<]*</id>)#<item type="id" name="\1"/>#g' {} +
        res+=(-S "$d/res")
      fi
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
  -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" "${assets[@]}" -I "$FW" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.quanera.fye
PROPS
