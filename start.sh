#!/usr/bin/env bash
# Starts the stand-in backend on 127.0.0.1:$PORT (default 8089), then the app's launcher screen
# under Robolectric pointed at it; prints the screen shown and saves target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
port=${PORT:-8089}
bash stubs/backend/run.sh "$port" & backend=$!
trap 'kill $backend' EXIT
until (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; do sleep 1; done
mvn -B -q test -Dtest=StartApp -Dbase_url="http://127.0.0.1:$port/call-tekky/"
