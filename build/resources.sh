#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, res into
# target/libres), then makes R and target/resources.ap_ with Debian's aapt.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/generated-sources/r $T/resources.ap_
mkdir -p $T/aar $T/libres $T/classes $T/generated-sources/r $T/lstar/res/values
packages=()
resargs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  if [ $T/aar/$name -nt "$aar" ] && [ -d $T/classes/androidx ]; then
    # Unpacked by an earlier run: only collect its res folder and package.
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$name/AndroidManifest.xml" | head -1)
    [ -d $T/libres/$name ] && resargs+=(-S $T/libres/$name) && [ -n "$pkg" ] && packages+=("$pkg")
    continue
  fi
  rm -rf $T/aar/$name $T/libres/$name
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes 
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes -x 'META-INF/*'; done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    cp -r "$dir/res" $T/libres/$name
    # aapt (API 29) predates three forms that today's libraries write.
    find $T/libres/$name -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      s/<id name="([^"]*)"\s*\/>/<item name="$1" type="id"\/>/g;
      s/(<attr)\s+format="[^"]*"\s+(name="android:[^"]*")/$1 $2/g;
      s/(<attr\s+name="android:[^"]*")\s+format="[^"]*"/$1/g;
      s/"\@id\//"\@+id\//g if $ARGV =~ m{/layout[^/]*/};'
    resargs+=(-S $T/libres/$name)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# android:lStar (API 31) is unknown to framework-res 29: a tiny include apk declares it.
cat > $T/lstar/res/values/attrs.xml <<'XML'
<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x0101055b"/></resources>
XML
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $T/lstar/AndroidManifest.xml
aapt package -f -x -M $T/lstar/AndroidManifest.xml -S $T/lstar/res -F $T/lstar.apk
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m -J $T/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${resargs[@]}" \
  --auto-add-overlay -I $FRAMEWORK -I $T/lstar.apk -F $T/resources.ap_ --extra-packages "$extra" 2>&1 \
  | grep -v 'ResourceType' || true
[ -f $T/resources.ap_ ] && [ -n "$(find $T/generated-sources/r -name R.java)" ]
