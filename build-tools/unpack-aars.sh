#!/bin/bash
# Unpacks the AARs listed by dependency:list (file $1): each AAR's classes.jar and libs/*.jar into $2 (a module's
# target/classes, so the next reactor module compiles against them; META-INF/services files are concatenated),
# the rest (res, R.txt, AndroidManifest.xml) into $3/<group>_<artifact>/. With $4 = res, each AAR's res is also
# compiled by aapt2 into $3/<group>_<artifact>.zip (folders -vNN above the framework's API 29 dropped, and
# androidx.core's android:lStar attribute, which that framework lacks). Skipped when the AAR list is unchanged.
set -euo pipefail
list=$1 classes=$2 aars=$3 res=${4:-}
mapfile -t rows < <(grep -E '^ +[^ ]+:aar:' "$list" | sed -E 's/^ +//; s/ .*//' | sort)
stamp="$aars/.stamp"
if [ -f "$stamp" ] && [ "$(printf '%s\n' "${rows[@]}")" = "$(cat "$stamp")" ] && [ -d "$classes" ]; then exit 0; fi
rm -rf "$aars"
mkdir -p "$aars" "$classes"
tmp=$(mktemp -d)
trap 'rm -rf "$tmp"' EXIT
for row in "${rows[@]}"; do
  IFS=: read -r g a _ v _ f <<< "$row"
  d="$aars/${g}_${a}"
  unzip -qo "$f" -x 'classes.jar' 'libs/*' 'jni/*' -d "$d" 2>/dev/null || [ $? = 11 ]  # 11: an excluded name is absent
  for j in $(unzip -Z1 "$f" 'classes.jar' 'libs/*.jar' 2>/dev/null); do
    unzip -p "$f" "$j" > "$tmp/x.jar"
    unzip -qo "$tmp/x.jar" -x 'META-INF/services/*' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' -d "$classes" 2>/dev/null || true
    for s in $(unzip -Z1 "$tmp/x.jar" 'META-INF/services/*' 2>/dev/null | grep -v '/$'); do
      mkdir -p "$classes/$(dirname "$s")"
      unzip -p "$tmp/x.jar" "$s" >> "$classes/$s"; echo >> "$classes/$s"
    done
  done
  if [ "$res" = res ] && [ -d "$d/res" ]; then
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v([3-9][0-9]|[0-9]{3})' -exec rm -rf {} +
    grep -rl '<attr name="android:lStar"' "$d/res" | xargs -r sed -i '/<attr name="android:lStar"/d' || true
    aapt2 compile --dir "$d/res" -o "$d.zip"
  fi
done
printf '%s\n' "${rows[@]}" > "$stamp"
