#!/usr/bin/env bash
# Puts the Android libraries that Maven can't use as they come (AARs) within the build's reach.
#   android-libs.sh classes          (from the root) one jar a module, target/android/<module>.jar,
#                                    of the classes of the AARs and jars in target/aar/<module>
#   android-libs.sh resources MODULE (from MODULE) R classes of the module and of its libraries,
#                                    and the resource APK that Robolectric reads, made by aapt
set -euo pipefail

classes() {
  mkdir -p target/android
  for dir in target/aar/*/; do
    local module jar tmp
    module=$(basename "$dir")
    jar=target/android/$module.jar
    [ "$jar" -nt "$dir" ] && continue
    tmp=$(mktemp -d)
    for lib in "$dir"*; do
      case "$lib" in
        *.aar)
          mkdir -p "$tmp/aar"
          unzip -q -o "$lib" 'classes.jar' 'libs/*.jar' -d "$tmp/aar" 2>/dev/null || true
          for inner in "$tmp"/aar/classes.jar "$tmp"/aar/libs/*.jar; do
            [ -f "$inner" ] && unzip -q -o "$inner" -x 'META-INF/MANIFEST.MF' -d "$tmp/classes"
          done
          rm -rf "$tmp/aar" ;;
        *.jar) unzip -q -o "$lib" -x 'META-INF/MANIFEST.MF' -d "$tmp/classes" ;;
      esac
    done
    jar cf "$jar" -C "$tmp/classes" .
    rm -rf "$tmp"
  done
}

resources() {
  local module=$1 libs=../target/aar/$1 out=target/aar-res packages=() dirs=()
  rm -rf "$out" && mkdir -p "$out" target/generated-sources/r
  for lib in "$libs"/*.aar; do
    local name dest
    name=$(basename "$lib" .aar)
    dest=$out/$name
    unzip -q -o "$lib" 'res/*' 'R.txt' 'AndroidManifest.xml' -d "$dest" 2>/dev/null || true
    [ -d "$dest/res" ] && dirs+=(-S "$dest/res")
    if [ -s "$dest/R.txt" ]; then
      packages+=("$(grep -o 'package="[^"]*"' "$dest/AndroidManifest.xml" | cut -d'"' -f2)")
    fi
  done
  # aapt v1 refuses some of these resources as shipped: ids declared as tags, framework attributes
  # redeclared with a format, and android:lStar, which API 29's framework doesn't have.
  find "$out" -path '*/res/*' -name '*.xml' -exec sed -i -E \
    -e 's/<id name="([^"]*)"[^>]*\/>/<item type="id" name="\1"\/>/g' \
    -e 's/(<attr name="android:[^"]*") format="[^"]*"/\1/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
    -e '/name="android:lStar"/d' -e 's/ android:lStar="[^"]*"//g' {} +
  local IFS=:
  aapt package -f -m --auto-add-overlay --non-constant-id --no-version-vectors \
    -M src/test/AndroidManifest.xml -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${dirs[@]}" -A src/main/assets -J target/generated-sources/r \
    --extra-packages "${packages[*]}" -F target/resources.ap_
}

"$@"
