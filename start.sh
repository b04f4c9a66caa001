#!/usr/bin/env bash
# Starts the app as a user would here: the stub server (the app's backend), then the launcher activity under
# Robolectric, Android's host on this machine; prints the texts of the screen that shows.
set -euo pipefail
cd "$(dirname "$0")"
python3 stubs/server/stub_server.py &
server=$!
trap 'kill $server' EXIT
mvn -B -q test -Dtest=AppHost -Dsurefire.failIfNoSpecifiedTests=false
