#!/bin/bash
# Finds what compiles today and rewrites build-excludes.txt and stubs/built.txt to match: compiles every
# first-commit file under src/main/java (and every stubs/<library>) against the AARs and jars of the last
# `mvn compile`, drops the files that fail, and compiles the rest again until nothing fails. A stand-in joins
# stubs/built.txt when all its files compile. Needs scripts/check.sh's set-up (target/cp.txt, kotlinc-cp.txt).
# usage: scripts/include.sh [-n]     (-n: only print the new lists)
set -uo pipefail
BASE=$(cd "$(dirname "$0")/.." && pwd)
cd "$BASE"
T=$BASE/target
OUT=/tmp/include-$$
mkdir -p "$OUT" && ln -sfn "$T/aars" "$OUT/aars"
ALL_STUBS=1 bash scripts/android-prepare.sh "$BASE" "$OUT" /usr/share/android-framework-res/framework-res.apk > "$OUT/aapt.log" 2>&1 \
  || { echo "aapt failed:"; tail -30 "$OUT/aapt.log"; exit 1; }
mkdir -p "$OUT/rc"
CP="$OUT/rc:$T/classes:$(cat "$T/cp.txt")"
find "$OUT/generated-sources/r" -name '*.java' > "$OUT/r.list"
javac -nowarn -encoding UTF-8 -d "$OUT/rc" -cp "$CP" @"$OUT/r.list" > "$OUT/r.log" 2>&1 || { echo "R failed"; head "$OUT/r.log"; exit 1; }
SRCS=("$BASE/src/main/java")
for s in "$T"/aars/main/*/src; do [ -d "$s" ] && SRCS+=("$s"); done
for s in "$BASE"/stubs/*/java; do [ -d "$s" ] && SRCS+=("$s"); done
find "${SRCS[@]}" \( -name '*.java' -o -name '*.kt' \) | sort > "$OUT/in.list"
: > "$OUT/out.list"
for i in $(seq 1 40); do
  rm -rf "$OUT/kt" "$OUT/classes"; mkdir -p "$OUT/kt" "$OUT/classes"
  grep '\.kt$' "$OUT/in.list" > "$OUT/kt.list"
  grep '\.java$' "$OUT/in.list" > "$OUT/java.list"
  roots=$(grep -oE '^.*/(java|src)/' "$OUT/java.list" | sort -u | paste -sd,)
  : > "$OUT/bad.list"
  if [ -s "$OUT/kt.list" ]; then
    java -Xmx3g -cp "$(cat "$T/kotlinc-cp.txt")" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect -Xnullability-annotations=@android.annotation:warn \
      -jvm-target 17 -cp "$CP" -d "$OUT/kt" "-Xjava-source-roots=$roots" @"$OUT/kt.list" > "$OUT/kotlin.log" 2>&1 \
      || grep -oE '^[^ :]+\.kt(:[0-9]+)+: error' "$OUT/kotlin.log" | sed 's/:.*//' | sed "s|^\([^/]\)|$BASE/\1|" | sort -u > "$OUT/bad.list"
  fi
  if [ ! -s "$OUT/bad.list" ]; then
    javac -J-Xmx3g -nowarn -encoding UTF-8 -Xmaxerrs 100000 -XDshould-stop.ifError=FLOW -proc:none -implicit:none -d "$OUT/classes" \
      -cp "$OUT/kt:$CP" @"$OUT/java.list" > "$OUT/javac.log" 2>&1 \
      || grep -oE '^/[^ :]+\.java:[0-9]+: error' "$OUT/javac.log" | sed 's/:.*//' | sort -u > "$OUT/bad.list"
  fi
  echo "round $i: $(wc -l < "$OUT/in.list") files, $(wc -l < "$OUT/bad.list") failing"
  [ -s "$OUT/bad.list" ] || break
  # the hardest failures hide the others (javac stops before attributing when names are missing): drop them all
  cat "$OUT/bad.list" >> "$OUT/out.list"
  grep -vxF -f "$OUT/bad.list" "$OUT/in.list" > "$OUT/in2.list"; mv "$OUT/in2.list" "$OUT/in.list"
done
# stand-ins: a library joins when none of its files is left out
: > "$OUT/built.txt"
for d in stubs/*/; do
  lib=$(basename "$d")
  case $lib in backend|cim-server|pacs-server) continue;; esac   # servers: test sources (pom)
  [ -d "$d/java" ] || { echo "$lib" >> "$OUT/built.txt"; continue; }
  grep -q "^$BASE/stubs/$lib/" "$OUT/out.list" || echo "$lib" >> "$OUT/built.txt"
done
# first-commit files left out, as folders (dir/**) where a whole folder is out, else single files
python3 - "$OUT/out.list" "$BASE" > "$OUT/excludes.txt" <<'EOF'
import os, sys
base = sys.argv[2] + "/src/main/java/"
out = {l.strip()[len(base):] for l in open(sys.argv[1]) if l.startswith(base)}
allf = set()
for root, _, files in os.walk(base):
    for f in files:
        allf.add(os.path.relpath(os.path.join(root, f), base))
def whole(d):
    return all(f in out for f in allf if f.startswith(d + "/"))
lines = set()
for f in out:
    d = os.path.dirname(f)
    best = None
    while d:
        if whole(d):
            best = d
        d = os.path.dirname(d)
    lines.add(best + "/**" if best else f)
print("\n".join(sorted(lines)))
EOF
echo "== $(wc -l < "$OUT/out.list") files left out; excludes: $(wc -l < "$OUT/excludes.txt") lines; stubs built: $(paste -sd' ' "$OUT/built.txt")"
if [ "${1:-}" != "-n" ]; then
  cp "$OUT/excludes.txt" build-excludes.txt
  cp "$OUT/built.txt" stubs/built.txt
fi
echo "logs: $OUT"
