#!/usr/bin/env bash
# The program's start under Robolectric: bash start.sh <photos-dir> [screen-class]
# Builds if needed, starts the stand-in server, runs the app from its launcher (start.StartRunner)
# (or from the declared screen class given) and writes each screen it shows to target/start/
# (N-Screen.png and N-Screen.txt, its texts).
set -euo pipefail
cd "$(dirname "$0")"
photos=$(cd "${1:?usage: bash start.sh <photos-dir> [screen-class]}" && pwd)
screen=${2:-}
port=${STUB_PORT:-8089}
bash stubs/server/run.sh "$port" >/dev/null
trap 'bash stubs/server/run.sh stop' EXIT
rm -rf target/start
mvn -q -B -ntp test -Dtest=start.StartRunner -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.redirectTestOutputToFile=true -Dstub.port="$port" -Dstart.photos="$photos" -Dstart.screen="$screen"
ls target/start
