#!/usr/bin/env bash
# unpack-aars.sh AAR_DIR EXPLODED_DIR [CLASSES_DIR]
# Explodes every *.aar in AAR_DIR into EXPLODED_DIR/<file name>/ and, if CLASSES_DIR is
# given, unpacks each AAR's classes.jar and libs/*.jar into CLASSES_DIR (what javac reads).
set -euo pipefail
src=$1; exploded=$2; classes=${3:-}
mkdir -p "$exploded"
[ -n "$classes" ] && mkdir -p "$classes"
shopt -s nullglob
for aar in "$src"/*.aar; do
  d="$exploded/$(basename "$aar" .aar)"
  rm -rf "$d"; mkdir -p "$d"
  unzip -q -o "$aar" -d "$d"
  if [ -n "$classes" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      # a resources-only AAR (sdp, ssp) carries an empty classes.jar
      unzip -Z1 "$j" >/dev/null 2>&1 || continue
      unzip -q -o "$j" -x 'META-INF/*' -d "$classes"
    done
  fi
done
