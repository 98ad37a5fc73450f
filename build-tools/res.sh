#!/bin/bash
# Links the app's resources (src/main/res) over every AAR's with Debian's aapt2; run by Maven (app, generate-sources).
# Out: app/target/resources.ap_ (the resource table Robolectric reads), R.java of the AAR packages in
# app/target/generated-sources/r (non-final ids), and com/android/tools/test_config.properties on the test class path.
# Every resource named in a committed R.java keeps its id (--stable-ids); checked afterwards in the linked R.txt.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$(pwd)
T=app/target W=app/target/res-link G=app/target/generated-sources/r A=android-libs/target/aar
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.ixdeto.tools.keyboard
rm -rf "$W" "$G"
mkdir -p "$W" "$G" "$T/test-classes/com/android/tools"

# Stable ids from the committed R.java files. R names have '_' where a resource name has '.', so dotted names
# from all values files are mapped back.
mapfile -t rjava < <(find src/main/java -name R.java | sort)
grep -rhoE 'name="[A-Za-z0-9_]+(\.[A-Za-z0-9_]+)+"' src/main/res/values* "$A"/*/res/values* 2>/dev/null |
  sed -E 's/name="(.*)"/\1/' | sort -u | awk '{k=$0; gsub(/\./,"_",k); print k, $0}' > "$W/dotted.txt"
awk 'FNR==NR {real[$1]=$2; next}
  /static final class/ {c=$5}
  c!="styleable" && /public static (final )?int [A-Za-z0-9_]+ *= *-?[0-9]+;/ {
    n=$0; sub(/.*static (final )?int /,"",n); split(n,a,/ *= */); v=a[2]; sub(/;.*/,"",v)
    printf "%s/%s 0x%08x %s\n", c, a[1], v, ((c=="style" || c=="string" || c=="attr") && (a[1] in real)) ? real[a[1]] : a[1] }' \
  "$W/dotted.txt" "${rjava[@]}" | sort -u > "$W/committed.txt"
awk -v pkg="$PKG" '{split($1, t, "/"); print pkg ":" t[1] "/" $3 " = " $2}' "$W/committed.txt" > "$W/stable-ids.txt"
dup=$(cut -d' ' -f1 "$W/committed.txt" | uniq -d | head -5)
[ -z "$dup" ] || { echo "res.sh: committed R.java files disagree on: $dup" >&2; exit 1; }

# The app's own resources, linked last so they win.
overlays=()
for z in "$A"/*.zip; do overlays+=(-R "$z"); done
if [ -n "$(ls -A src/main/res 2>/dev/null)" ]; then
  aapt2 compile --dir src/main/res -o "$W/app.zip"
  overlays+=(-R "$W/app.zip")
fi

# R classes for the AAR packages, except those whose R.java is committed.
skip=" $PKG $(sed -n 's/^package \([A-Za-z0-9_.]*\);.*/\1/p' "${rjava[@]}" | tr '\n' ' ')"
extra=()
for m in "$A"/*/AndroidManifest.xml; do
  d=$(dirname "$m"); p=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && [ -s "$d/R.txt" ] && [[ "$skip" != *" $p "* ]] && extra+=("$p")
done
extra_pk=$(printf '%s\n' "${extra[@]}" | sort -u | paste -sd:)

# Assets go into the apk too: Robolectric reads them from there, not from android_merged_assets.
# This aapt2 (API 29) knows neither <queries> nor android:dataExtractionRules (API 30, 31); Robolectric reads the
# full manifest itself.
sed -e '/<queries>/,/<\/queries>/d' -e 's/android:dataExtractionRules="[^"]*"//' src/main/AndroidManifest.xml > "$W/AndroidManifest.xml"
aapt2 link -I "$FW" --manifest "$W/AndroidManifest.xml" -o "$T/resources.ap_" --java "$G" \
  --extra-packages "$extra_pk" --non-final-ids --auto-add-overlay \
  --stable-ids "$W/stable-ids.txt" --output-text-symbols "$W/R.txt" -A src/main/assets "${overlays[@]}"

# The committed R classes stand; drop generated ones of the same packages.
for p in $skip; do rm -f "$G/${p//.//}/R.java"; done

# Comments make up 4/5 of the generated R files: drop it. androidx.core's <attr name="android:lStar"/> was dropped
# to link against API 29; put its styleable entry back (android.R.attr.lStar = 0x01010647, which sorts between
# android:alpha and the app's attrs) for ColorStateListInflaterCompat.
find "$G" -name R.java | while read -r f; do
  awk '/^ *\/\*/ {cm=1} cm {if (/\*\//) cm=0; next}
    /int\[\] ColorStateListItem=\{/ {arr=1}
    arr && /0x7f/ {sub(/0x7f/, "0x01010647, 0x7f"); arr=0}
    /int ColorStateListItem_[A-Za-z_]+=[0-9]+;/ && !/_android_(color|alpha)=/ {
      i=$0; sub(/.*=/, "", i); sub(/;.*/, "", i); sub(/=[0-9]+;/, "=" (i+1) ";")}
    {print}
    /int ColorStateListItem_android_alpha=1;/ {sub(/android_alpha=1/, "android_lStar=2"); print}' "$f" > "$f.tmp"
  mv "$f.tmp" "$f"
done

# Every committed id that names a linked resource must have kept its value (R.txt lists what was linked).
awk 'FNR==NR {if ($1 == "int" && $2 != "styleable") id[$2 "/" $3]=$4; next}
  !($1 in id) {miss++; next} {n++} id[$1]!=$2 {bad++; print "res.sh: id changed: " $1 " " $2 " -> " id[$1] > "/dev/stderr"}
  END {printf "res.sh: %d committed ids kept, %d names without a resource", n-bad, miss; if (bad) {print ", " bad " CHANGED"; exit 1} print ""}' \
  "$W/R.txt" "$W/committed.txt"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOP
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$root/$T/resources.ap_
android_merged_assets=$root/src/main/assets
android_custom_package=$PKG
EOP
