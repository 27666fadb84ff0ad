#!/usr/bin/env bash
# Build step (called by pom.xml at generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), and makes R with Debian's aapt from src/main/res
# and the AARs' res, for the app package and every library package with resources.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
aar_dir=$target/aar
# Every build starts from empty class folders, so no class of a file left out of the build stays behind.
rm -rf "$target/classes" "$target/kotlin-classes"
mkdir -p "$aar_dir" "$target/classes" "$target/generated-sources/r" "$target/gen-res/values"

for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aar_dir/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*'
  done
  [ -f "$dir/.done" ] && continue
  if [ -d "$dir/res" ]; then
    # aapt 1 can't read some newer resource syntax: rewrite it to the older equivalent.
    find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
      -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g'
  fi
  touch "$dir/.done"
done

# aapt 1 rejects @id/x before @+id/x: declare every @+id in one generated values file.
{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$base/src/main/res" "$aar_dir"/*/res 2>/dev/null | sed 's#@+id/##' | sort -u \
    | sed 's#.*#    <item type="id" name="&"/>#'
  echo '</resources>'
} > "$target/gen-res/values/ids.xml"

res_args=(-S "$base/src/main/res" -S "$target/gen-res")
packages=()
for dir in "$aar_dir"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ] && [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)

rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  -I "$framework" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

find "$target/generated-sources/r" -name '*.java' > "$target/r-sources.txt"
javac -nowarn -encoding UTF-8 -d "$target/classes" @"$target/r-sources.txt"
