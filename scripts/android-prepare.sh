#!/bin/bash
# Called by maven-antrun-plugin at generate-sources, after dependency:copy-dependencies put the
# AARs in target/aars/{main,test}/*.aar.
#  1. unzip each AAR to target/aars/{main,test}/<name>/
#  2. classes.jar + libs/*.jar of main AARs -> target/classes, of test AARs -> target/test-classes
#  3. aapt (v1): merge src/main/res with every main AAR's res/, write R.java for the app package
#     and every AAR package (target/generated-sources/r) and the resource APK target/resources.ap_
# usage: android-prepare.sh <basedir> <build dir> [framework-res.apk or android-all jar]
set -euo pipefail
BASE=$1 TARGET=$2
FW=${3:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
GEN=$TARGET/generated-sources/r
APK=$TARGET/resources.ap_
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
x() {  # x <zip> <dir>: extract (unzip if installed, else the JDK's jar tool)
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}
# aapt2-only syntax in newer AARs' values that aapt v1 rejects:
#  <id name="x"/> -> <item type="id" name="x"/>;  drop format="..." on a reference to an android: attr;
#  <dimen>30%</dimen> -> <item type="dimen" format="fraction">
fixres() {
  find "$1" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s{<id\s+name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
    s{<id\s+name="([^"]+)"\s*>\s*</id>}{<item type="id" name="$1"/>}g;
    s{(<attr\b[^>]*?)\s+format="[^"]*"([^>]*\bname="android:)}{$1$2}g;
    s{(<attr\b[^>]*?\bname="android:[^"]*")\s+format="[^"]*"}{$1}g;
    s{<dimen\s+name="([^"]+)"\s*>\s*([-\d.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
    s{<attr\s+name="android:lStar"\s*/>}{<attr name="lStar" format="float"/>}g;'
  #  forward references to ids declared later (aapt2 allows them): "@id/x" -> "@+id/x" outside values
  find "$1" -name '*.xml' -not -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
  #  <macro name="m">v</macro> (aapt2 only): replace every @macro/m by v, drop the macro elements
  grep -rlq '<macro ' "$1" --include='*.xml' && find "$1" -name '*.xml' -print0 | xargs -0 perl -e '
    my (%m, %src);
    for my $f (@ARGV) { local $/; open my $h, "<", $f or next; $src{$f} = <$h>;
      $m{$1} = $2 while $src{$f} =~ m{<macro\s+name="([^"]+)"\s*>\s*(.*?)\s*</macro>}gs; }
    for my $f (@ARGV) { my $s = $src{$f}; my $o = $s;
      $s =~ s{\s*<macro\s+name="[^"]+"\s*>.*?</macro>}{}gs;
      for (1..5) { last unless $s =~ s{\@macro/([A-Za-z0-9_.]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge; }
      if ($s ne $o) { open my $h, ">", $f or die; print $h $s; } }'
  return 0
}

# support-library AARs: jetified to AndroidX (scripts/Jetify.java) into the main AARs
for aar in "$TARGET/jetifier/in"/*.aar; do
  [ -e "$aar" ] || continue
  out=$TARGET/aars/main/$(basename "${aar%.aar}")-jetified.aar
  [ "$out" -nt "$aar" ] || java -cp "$TARGET/jetifier/lib/*" "$BASE/scripts/Jetify.java" "$aar" "$out"
done

for scope in main test; do
  out=$TARGET/classes; [ $scope = test ] && out=$TARGET/test-classes
  mkdir -p "$out"
  for aar in "$TARGET/aars/$scope"/*.aar "$TARGET/aars/$scope"/*.apklib; do
    [ -e "$aar" ] || continue
    d=${aar%.*}
    [ -d "$d" ] && [ "$d" -nt "$aar" ] && continue       # already unpacked
    rm -rf "$d"; x "$aar" "$d"; [ -d "$d/res" ] && fixres "$d/res"
    # an apklib's src/ is compiled with the app; its WebView classes use FloatMath, gone since API 23, and nothing uses them
    [ -d "$d/src" ] && find "$d/src" -name 'PullToRefreshWebView*.java' -delete
    touch "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && x "$j" "$out"
    done
  done
  rm -rf "$out/module-info.class" "$out/META-INF/versions"   # keep Surefire/javac on the class path
done

# aapt: skip when nothing changed since the last run
STAMP=$TARGET/aapt.stamp
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ "$(cat "$STAMP")" = "$FW" ] && \
   [ -z "$(find "$MANIFEST" "$BASE/src/main/res" "$BASE/stubs" "$TARGET/aars/main" "$0" -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "aapt: up to date"; exit 0
fi
resargs=() pkgs=()
[ -d "$BASE/src/main/res" ] && resargs+=(-S "$BASE/src/main/res")   # first -S wins on conflicts
# the app's own library R packages, made from the one merged res
pkgs+=(com.dratemex.mvp com.dratemex.irongcloud com.cyrorel.app.softn com.cyrorel.lib.htts com.dratemex.bd.asr com.baidu.paddle.lite.demo.ocr)
# stubs/<library>/res: a resource folder each; its R package from stubs/<library>/AndroidManifest.xml
for d in "$BASE"/stubs/*/; do
  # the build takes the stand-ins listed in stubs/built.txt; scripts/check.sh (ALL_STUBS=1) takes them all
  [ "${ALL_STUBS:-0}" = 1 ] || grep -qx "$(basename "$d")" "$BASE/stubs/built.txt" 2>/dev/null || continue
  [ -d "$d/res" ] && resargs+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
while IFS= read -r m; do
  d=$(dirname "$m")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && resargs+=(-S "$d/res")
done < <(find "$TARGET/aars/main" -mindepth 2 -maxdepth 2 -name AndroidManifest.xml | sort)
EXTRA=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=(); [ -d "$BASE/src/main/assets" ] && assets=(-A "$BASE/src/main/assets")
rm -rf "$GEN" && mkdir -p "$GEN"
set -x
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" "${resargs[@]}" "${assets[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" -F "$APK"
{ set +x; } 2>/dev/null
# android:lStar (API 31) is unknown to the API 29 framework: core's styleables hold a local lStar in its place,
# and the field that core's code reads is kept as an alias of it
find "$GEN" -name R.java -print0 | xargs -0 -r perl -pi -e 's{^(\s*public static (?:final )?int (\w+)_lStar\s*=\s*(\w+);)}{$1 public static final int $2_android_lStar=$3;}'
echo "$FW" > "$STAMP"
echo "aapt: R.java for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | wc -l) AAR packages; $APK"
