#!/bin/sh
# Builds the stand-in backend into stubs/backend/build/ and starts it in the foreground.
# Usage: stubs/backend/run.sh PORT     (listens on 127.0.0.1:PORT, base path /call-tekky/)
set -e
[ -n "$1" ] || { echo "usage: $0 PORT" >&2; exit 2; }
DIR=$(cd "$(dirname "$0")" && pwd)
V=${GSON_VERSION:-2.8.9}
JAR="$HOME/.m2/repository/com/google/code/gson/gson/$V/gson-$V.jar"
[ -f "$JAR" ] || (cd "$DIR" && mvn -q dependency:get -Dartifact=com.google.code.gson:gson:$V)
mkdir -p "$DIR/build"
javac -nowarn -d "$DIR/build" -cp "$JAR" "$DIR/Backend.java"
exec java -cp "$DIR/build:$JAR" Backend "$1" "$DIR"
