#!/usr/bin/env bash
# Prepares Android bits for a plain-Maven build (no Android SDK, no Gradle).
# Called by exec-maven-plugin in generate-sources (or by hand: scripts/android-prep.sh .).
# Input : target/android/aars.txt      = ':'-separated .aar paths (all scopes) in Maven's resolution order
#         target/android/aars-main.txt = the same for compile+runtime scope
#         (both written by maven-dependency-plugin:build-classpath with includeTypes=aar)
#         src/main/AndroidManifest.xml, src/main/res, [src/main/assets], [src/main/r-packages.txt]
# Output: target/classes/...                    classes of every compile/runtime AAR (classes.jar + libs/*.jar)
#         target/test-classes/...               classes of test-scope AARs (androidx.test:monitor, ...)
#         target/generated-sources/r/**/R.java   final ids: the R of the app package and every package
#                                                in r-packages.txt (symbols the sources name); each AAR package: its R.txt symbols
#         target/android/resources.ap_           resources.arsc + compiled xml (aapt 10)
#         target/android/test-config/com/android/tools/test_config.properties (for Robolectric)
set -euo pipefail
cd "${1:-.}"
BASE=$(pwd)
T=$BASE/target; A=$T/android
FW=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FW" ]; then
  echo "android-prep: needs Debian packages: apt-get install -y aapt android-framework-res" >&2; exit 1
fi
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
mkdir -p "$A" "$T/classes" "$T/test-classes"

# 1. unpack AARs in Maven order (skipped while the AAR list is unchanged); classes of test-scope
#    AARs (androidx.test:monitor, espresso-idling-resource) go to target/test-classes
mapfile -t AARS < <(tr ':' '\n' < "$A/aars.txt" | sed '/^$/d')
declare -A MAIN_AARS=()   # a lookup, not "tr | grep -q": grep -q quits early, and pipefail then reads a match as a miss
while read -r m || [ -n "$m" ]; do [ -n "$m" ] && MAIN_AARS[$m]=1; done < <(tr ':' '\n' < "$A/aars-main.txt")
if ! cmp -s "$A/aars.txt" "$A/aars.done" || [ ! -d "$A/aar" ]; then
  rm -rf "$A/aar"; mkdir -p "$A/aar"
  i=0
  for aar in "${AARS[@]}"; do
    i=$((i+1)); d=$A/aar/$(printf '%03d' $i)-$(basename "$aar" .aar)
    mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
    if [ -d "$d/res" ] && [ "${AAR_RES_FIX:-1}" != 0 ]; then python3 "$BASE/scripts/aar-res-fix.py" "$d/res"; fi
    if [ -n "${MAIN_AARS[$aar]:-}" ]; then dest=$T/classes; else dest=$T/test-classes; fi
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$dest"; fi   # keep META-INF/*.kotlin_module: kotlinc needs them for top-level functions
    done
  done
  cp "$A/aars.txt" "$A/aars.done"
fi

# attrs that aar-res-fix.py introduces in place of framework attrs newer than framework-res.apk (API 29)
mkdir -p "$A/fix-res/values"
cat > "$A/fix-res/values/aapt1-fix-attrs.xml" <<'XML'
<resources><attr name="android_lStar" format="float"/></resources>
XML

# 2. -S / -A arguments (app first = highest priority, then AARs in Maven order) and R packages
SARGS=(-S "$BASE/src/main/res"); AARGS=(); PKGS=()
if [ -d "$BASE/src/main/assets" ]; then AARGS+=(-A "$BASE/src/main/assets"); fi
for d in "$A"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then SARGS+=(-S "$d/res"); fi
  if [ -d "$d/assets" ]; then AARGS+=(-A "$d/assets"); fi
done
SARGS+=(-S "$A/fix-res")
if [ -f "$BASE/src/main/r-packages.txt" ]; then
  while read -r p; do p=${p%%#*}; p=${p//[[:space:]]/}; if [ -n "$p" ]; then PKGS+=("$p"); fi; done < "$BASE/src/main/r-packages.txt"
fi
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -vx "$APP_PKG" | sort -u | paste -sd: -)

# 3. aapt: resources.ap_ + R.txt symbol table (its own R.java goes to a scratch folder); app-r.py then
#    writes the R classes of the app package and r-packages.txt with the symbols that the sources name
#    (final ids: Java switch/case needs constants), and aar-r.py the AARs' own R classes (their R.txt
#    symbols, same ids)
rm -rf "$A/aapt-r"; mkdir -p "$A/aapt-r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${SARGS[@]}" "${AARGS[@]}" -I "$FW" \
  -F "$A/resources.ap_" -J "$A/aapt-r" \
  --output-text-symbols "$A" ${AAPT_EXTRA_ARGS:-}
# public.xml pins anim to type 1 and attr to type 4 (the R classes of the first commit hold such ids);
# aapt 10 needs attr first, so public.xml asks it for the swapped pair and this swaps them back
python3 "$BASE/scripts/res-swap-types.py" "$A/resources.ap_" "$A/R.txt" 1 4
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
python3 "$BASE/scripts/app-r.py" "$A/R.txt" "$T/generated-sources/r" "$APP_PKG" ${EXTRA//:/ }
python3 "$BASE/scripts/aar-r.py" "$A/R.txt" "$T/generated-sources/r" "$A"/aar/*/

# 4. Robolectric build-system API file
mkdir -p "$A/test-config/com/android/tools"
cat > "$A/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-prep: ${#AARS[@]} AARs, R packages: $APP_PKG:${EXTRA}"
