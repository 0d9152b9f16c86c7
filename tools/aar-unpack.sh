#!/usr/bin/env bash
# Unpacks every AAR that maven-dependency-plugin copied into AAR_FILES (one per artifact,
# version stripped) into AAR_DIR/<name>/ and puts the classes of its classes.jar and
# libs/*.jar into CLASSES_DIR (target/classes or target/test-classes), so that javac,
# surefire and exec:java see them as if they were ordinary jar dependencies.
# Then rewrites their res/ for Debian's aapt (aar-res-compat.py).
# usage: aar-unpack.sh AAR_FILES AAR_DIR CLASSES_DIR [SKIP_AAR_FILES]
#   SKIP_AAR_FILES: AARs with the same file name there are skipped (test AARs already in main)
set -euo pipefail
aar_files=$1 aar_dir=$2 classes=$3 skip=${4:-}
x() { # x ARCHIVE DEST
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$(realpath "$1")"); fi
}
mkdir -p "$aar_dir" "$classes"
shopt -s nullglob
for f in "$aar_files"/*.aar; do
  name=$(basename "$f" .aar) dest="$aar_dir/$name"
  if [ -n "$skip" ] && [ -f "$skip/$name.aar" ]; then continue; fi
  if [ ! -f "$dest/.stamp" ] || [ "$f" -nt "$dest/.stamp" ]; then
    rm -rf "$dest"; x "$f" "$dest"; touch "$dest/.stamp"
  fi
  for j in "$dest/classes.jar" "$dest"/libs/*.jar; do
    if [ -f "$j" ]; then x "$j" "$classes"; fi
  done
done
python3 "$(dirname "$0")/aar-res-compat.py" "$aar_dir"
