#!/bin/bash
# Copies src/main/java and stubs to app/target/src/{main,stubs} without the files listed in build-tools/exclude.txt
# (one path from the repo root a line, '#' comments). Used only while that file exists.
set -euo pipefail
cd "$(dirname "$0")/.."
rm -rf app/target/src && mkdir -p app/target/src
cp -r src/main/java app/target/src/main
if [ -d stubs ]; then cp -r stubs app/target/src/stubs; else mkdir app/target/src/stubs; fi
sed -e 's/#.*//' -e 's/[[:space:]]*$//' build-tools/exclude.txt | grep . | sed -e 's#^src/main/java/#app/target/src/main/#' -e 's#^stubs/#app/target/src/stubs/#' | xargs -r rm -rf
