#!/bin/bash
# Developer check: compiles ALL of src/main/java and stubs/*/java (build-excludes.txt is ignored) against
# the AARs and jars of the last `mvn compile`, with R made from the current res, and prints the errors of
# the files under the given path prefixes (default: all). The full logs stay in $OUT.
# usage: scripts/check.sh [-o OUTDIR] [path-prefix ...]    e.g. scripts/check.sh com/dratemex/model stubs/chad
# Needs one `mvn -B -q compile` (any state of build-excludes.txt) to have run in this checkout.
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
cd "$BASE"
OUT=/tmp/check-$(whoami)-$$
[ "${1:-}" = "-o" ] && { OUT=$2; shift 2; }
T=$BASE/target
[ -f "$T/cp.txt" ] || (cd "$BASE" && mvn -B -q dependency:build-classpath -Dmdep.outputFile=target/cp.tmp -Dmdep.includeScope=compile >/dev/null && tr : "\n" < target/cp.tmp | grep -v "[.]aar$" | paste -sd: > target/cp.txt)
if [ ! -f "$T/kotlinc-cp.txt" ]; then
  d=$(mktemp -d)
  cat > "$d/pom.xml" <<'EOF'
<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>
<groupId>x</groupId><artifactId>k</artifactId><version>1</version>
<dependencies><dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>2.2.21</version></dependency></dependencies></project>
EOF
  (cd "$d" && mvn -B -q dependency:build-classpath -Dmdep.outputFile="$T/kotlinc-cp.txt" >/dev/null)
fi
# at most two checks at a time on this machine
exec 8>/tmp/check.lock.1 9>/tmp/check.lock.2
flock -n 8 || flock 9
mkdir -p "$OUT" && rm -rf "$OUT"/{r,rc,kt,classes} && ln -sfn "$T/aars" "$OUT/aars"
FW=/usr/share/android-framework-res/framework-res.apk
ALL_STUBS=1 bash "$BASE/scripts/android-prepare.sh" "$BASE" "$OUT" "$FW" > "$OUT/aapt.log" 2>&1 || { echo "aapt failed:"; tail -30 "$OUT/aapt.log"; exit 1; }
mkdir -p "$OUT/rc" "$OUT/kt" "$OUT/classes"
CP="$OUT/rc:$T/classes:$(cat "$T/cp.txt")"
find "$OUT/generated-sources/r" -name '*.java' > "$OUT/r.list"
javac -nowarn -encoding UTF-8 -d "$OUT/rc" -cp "$CP" @"$OUT/r.list" > "$OUT/r.log" 2>&1 || { echo "R failed"; head "$OUT/r.log"; exit 1; }
SRCS=("$BASE/src/main/java")
for s in "$T"/aars/main/*/src; do [ -d "$s" ] && SRCS+=("$s"); done
for s in "$BASE"/stubs/*/java; do [ -d "$s" ] && SRCS+=("$s"); done
find "${SRCS[@]}" -name '*.kt' > "$OUT/kt.list"
find "${SRCS[@]}" -name '*.java' > "$OUT/java.list"
kc() { java -Xmx3g -cp "$(cat "$T/kotlinc-cp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -Xnullability-annotations=@android.annotation:warn \
  -jvm-target 17 -cp "$CP" -d "$OUT/kt" "-Xjava-source-roots=$(IFS=,; echo "${SRCS[*]}")" @"$1" > "$2" 2>&1; }
kc "$OUT/kt.list" "$OUT/kotlin.log"
krc=$?
# kotlinc emits nothing when any file fails: drop the failing .kt files and compile the rest again, so that
# Java sees the Kotlin classes that do compile (files left out: $OUT/kt-left-out.txt)
cp "$OUT/kt.list" "$OUT/kt2.list"; : > "$OUT/kt-left-out.txt"; cp "$OUT/kotlin.log" "$OUT/kotlin2.log"; k2=$krc
for i in 1 2 3 4 5 6 7 8; do
  [ $k2 -eq 0 ] && break
  grep -oE '^[^ :]+\.kt(:[0-9]+)+: error' "$OUT/kotlin2.log" | sed 's/:.*//' | sed "s|^\([^/]\)|$PWD/\1|" | sort -u > "$OUT/kt-bad.txt"
  [ -s "$OUT/kt-bad.txt" ] || break
  cat "$OUT/kt-bad.txt" >> "$OUT/kt-left-out.txt"
  grep -vxF -f "$OUT/kt-bad.txt" "$OUT/kt2.list" > "$OUT/kt3.list"; mv "$OUT/kt3.list" "$OUT/kt2.list"
  rm -rf "$OUT/kt"; mkdir -p "$OUT/kt"; kc "$OUT/kt2.list" "$OUT/kotlin2.log"; k2=$?
done
javac -J-Xmx3g -nowarn -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none -implicit:none -d "$OUT/classes" -cp "$OUT/kt:$CP" @"$OUT/java.list" > "$OUT/javac.log" 2>&1
jrc=$?
flock -u 8; flock -u 9
sum() {  # sum <log> [prefix...]: the errors (with their symbol/location lines) of files under the prefixes
  local log=$1; shift
  awk -v pats="$*" 'BEGIN { n = split(pats, P, " ") }
    /^(\/|e: |\[ERROR\] |error: )/ { keep = 0; if ($0 ~ /error/) { if (n == 0) keep = 1; for (i = 1; i <= n; i++) if (index($0, P[i])) keep = 1 } }
    keep' "$log"
}
echo "== kotlinc exit $krc ($(grep -c 'error:' "$OUT/kotlin.log") errors in all; log $OUT/kotlin.log); $(sort -u "$OUT/kt-left-out.txt" | wc -l) .kt files left out for javac ($OUT/kt-left-out.txt)"
sum "$OUT/kotlin.log" "$@" | sed "s|$BASE/||; s|file://||" | head -1500
echo "== javac exit $jrc ($(grep -c ': error:' "$OUT/javac.log") errors in all; log $OUT/javac.log)"
sum "$OUT/javac.log" "$@" | sed "s|$BASE/||" | grep -v '^\s*^\s*$' | head -3000
echo "== errors in the given prefixes: kotlin $(sum "$OUT/kotlin.log" "$@" | grep -c 'error'), java $(sum "$OUT/javac.log" "$@" | grep -c ': error:') (output cut at 1500/3000 lines; full logs above)"
