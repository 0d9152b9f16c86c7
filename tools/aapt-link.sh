#!/usr/bin/env bash
# Links the app's res/ with the res/ of every unpacked AAR against Debian's framework-res.apk.
# Writes R.java for the app package and for every library package (--extra-packages, same ids),
# and resources.ap_ (resources.arsc + binary AndroidManifest.xml + res/) that Robolectric loads.
# usage: aapt-link.sh MANIFEST APP_RES AAR_DIR GEN_DIR OUT_AP [COMPAT_RES_PROJECT]
#   COMPAT_RES_PROJECT: dir with AndroidManifest.xml (package="android") + res/ declaring framework
#   attrs newer than framework-res.apk at their public ids; built with aapt -x into a second -I.
set -euo pipefail
manifest=$1 app_res=$2 aar_dir=$3 gen=$4 out_ap=$5 compat=${6:-}
framework=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }
out_dir=$(dirname "$out_ap"); mkdir -p "$gen" "$out_dir"

res_args=() asset_args=() pkgs=()
for d in "$aar_dir"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then res_args+=(-S "$d/res"); fi
  # a library's assets are merged into the app's, as the Android build does (pdfbox-android's fonts)
  if [ -d "$d/assets" ]; then asset_args+=(-A "$d/assets"); fi
  # a library needs an R class only if it has symbols (R.txt non-empty)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package[[:space:]]*=[[:space:]]*"\([^"]*\)".*/\1/p')
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

incl=(-I "$framework")
if [ -n "$compat" ]; then
  aapt package -f -x -M "$compat/AndroidManifest.xml" -S "$compat/res" -F "$out_dir/android-compat.apk"
  incl+=(-I "$out_dir/android-compat.apk")
fi
rm -rf "$gen"; mkdir -p "$gen"
log=$out_dir/aapt.log
echo "aapt package -f -m --auto-add-overlay -M $manifest ${incl[*]} -S $app_res ${res_args[*]} ${asset_args[*]} --extra-packages $extra -J $gen -F $out_ap" > "$out_dir/aapt-command.txt"
if ! aapt package -f -m --auto-add-overlay \
      -M "$manifest" "${incl[@]}" \
      -S "$app_res" "${res_args[@]}" "${asset_args[@]}" \
      --extra-packages "$extra" \
      -J "$gen" -F "$out_ap" > "$log" 2>&1; then
  cat "$log" >&2; exit 1
fi
# the second "android" package makes aapt warn about entry counts; anything else is shown
grep -v -e 'is beyond type entryCount' -e 'entry count inconsistent' "$log" >&2 || true
