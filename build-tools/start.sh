#!/bin/bash
# Starts the app as Android would, under Robolectric: the manifest's Application, then its launcher activity.
# Prints the visible texts (Compose and Views, dialogs included) and writes a screenshot, by default
# app/target/start.png (-Dlauncher.png=FILE to change; -Dlauncher.ms=N runs the main looper N ms more, default 1000).
cd "$(dirname "$0")/.."
exec bash build-tools/test.sh -q -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false "$@"
