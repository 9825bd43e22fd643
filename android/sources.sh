#!/usr/bin/env bash
# Builds the main source tree that kapt, kotlinc and javac compile: src/main/java less the files that
# build-excludes.txt names (find -path patterns relative to src/main/java), plus stubs/ (stand-ins for
# outside code that is not served). With <all> = true, the patterns after the line "# not built yet"
# are ignored (to see every file's compiler errors).
# Usage: sources.sh <basedir> <out-dir> [all]
set -euo pipefail
base=$1 out=$2 all=${3:-false}
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$out/"
cd "$out"
if [ "$all" = true ]; then sed '/^# not built yet/q' "$base/build-excludes.txt"; else cat "$base/build-excludes.txt"; fi |
  sed -e 's/#.*//' -e 's/[[:space:]]*$//' | grep -v '^$' | while read -r p; do
  find . -path "./$p" -type f -delete
done
