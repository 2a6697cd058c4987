#!/usr/bin/env bash
# aapt-build.sh MAIN_DIR BUILD_DIR
# Compiles MAIN_DIR/res (with MAIN_DIR/AndroidManifest.xml and MAIN_DIR/assets) together with the res/ of every AAR copied to
# BUILD_DIR/aars (by maven-dependency-plugin copy-dependencies), with Debian's aapt:
#   BUILD_DIR/generated-sources/aapt/**/R.java  R for the app package and for every AAR
#                                               package that has resources (--extra-packages)
#   BUILD_DIR/aapt/resources.ap_                resources.arsc + compiled xml + manifest
#   BUILD_DIR/aapt/R.txt                        symbol list
set -euo pipefail
mod=$1; out=$2
here=$(cd "$(dirname "$0")" && pwd)
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }

bash "$here/unpack-aars.sh" "$out/aars" "$out/aar"

res_args=(-S "$mod/res")          # first -S wins on a name clash
pkgs=()
for d in "$out"/aar/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt from Android 10 knows the framework up to API 29: drop qualifiers it cannot link
    # (only when STRIP_V31=1: app/pom.xml property aapt.stripV31)
    if [ "${STRIP_V31:-0}" = 1 ]; then find "$d/res" -maxdepth 1 -type d -regex '.*-v3[0-9]+' -exec rm -rf {} +; fi
    # aapt2-era res syntax that Debian's aapt (v1) rejects, rewritten to the v1 equivalent:
    #   <id name="x"/>                           -> <item type="id" name="x"/>
    #   <attr format="dimension" name="android:y"/> (in a declare-styleable) -> <attr name="android:y"/>
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<dimen name="([^"]*)">([0-9.]+%p?)</dimen>#<item type="dimen" name="\1" format="fraction">\2</item>#g' {} +
    #   "@id/x" used before its "@+id/x" (aapt2 allows forward references) -> "@+id/x"
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    if grep -rqs '<macro ' "$d/res"; then python3 "$here/expand-macros.py" "$d/res"; fi
    res_args+=(-S "$d/res")
  fi
  if [ -s "$d/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# the app's own further R packages (APP_EXTRA_PACKAGES, colon-separated) come from the same table
pkgs+=(${APP_EXTRA_PACKAGES//:/ })
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

gen="$out/generated-sources/aapt"
rm -rf "$gen" "$out/aapt"; mkdir -p "$gen" "$out/aapt"
asset_args=()
[ -d "$mod/assets" ] && asset_args=(-A "$mod/assets")
aapt package -f -m --auto-add-overlay \
  -M "$mod/AndroidManifest.xml" -I "$FW" \
  "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" --output-text-symbols "$out/aapt" \
  -F "$out/aapt/resources.ap_"
echo "aapt: $(find "$gen" -name R.java | wc -l) R.java files, $(stat -c %s "$out/aapt/resources.ap_") bytes resources.ap_"
