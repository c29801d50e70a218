#!/usr/bin/env bash
# Builds target/staged-src: a symlink tree of the chosen sources, which is the project's
# <sourceDirectory> for both kotlinc and javac.
# usage: stage-sources.sh BASEDIR   (reads BASEDIR/build-list/*.txt: one list a part)
# each list, one entry a line, paths relative to src/main/java ('#' comments):
#   com/evdanix/cet/              a folder: every .java/.kt below it
#   com/evdanix/cet/Foo.java      one file
#   com/evdanix/cet/*Activity.kt  a bash glob
#   !com/evdanix/cet/Broken.java  leave out (applied after all includes; globs allowed)
set -euo pipefail
cd "${1:-.}"
SRC=$(pwd)/src/main/java; OUT=$(pwd)/target/staged-src; LISTS=("$(pwd)"/build-list/*.txt)
rm -rf "$OUT"; mkdir -p "$OUT"
shopt -s nullglob globstar
declare -A keep=()
add() { local p; for p in "$@"; do
  if [ -d "$p" ]; then for f in "$p"/**/*.java "$p"/**/*.kt; do keep["$f"]=1; done
  elif [ -f "$p" ]; then keep["$p"]=1
  else echo "stage-sources: no such source: $p" >&2; exit 1; fi; done; }
drop() { local p f; for p in "$@"; do for f in "${!keep[@]}"; do
  if [[ "$f" == $p || "$f" == $p/* ]]; then unset "keep[$f]"; fi; done; done; }
cd "$SRC"
mapfile -t LINES < <(sed -e 's/#.*//' -e 's/[[:space:]]*$//' -e '/^$/d' "${LISTS[@]}")
for l in "${LINES[@]}"; do if [[ $l != !* ]]; then add ${l%/}; fi; done
for l in "${LINES[@]}"; do if [[ $l == !* ]]; then drop "${l#!}"; fi; done
n=0
for f in "${!keep[@]}"; do mkdir -p "$OUT/$(dirname "$f")"; ln -s "$SRC/$f" "$OUT/$f"; n=$((n+1)); done
echo "stage-sources: $n files staged in target/staged-src"
