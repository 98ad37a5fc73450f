#!/bin/bash
# Builds the app and runs every test (or what the extra Maven arguments select, e.g. -Dtest=X):
# starts the API stand-in stubs/api_server.py on localhost:$API_PORT (default 8765), runs mvn test, stops the server.
set -uo pipefail
cd "$(dirname "$0")/.."
port=${API_PORT:-8765}
pid=
if [ -f stubs/api_server.py ] && ! (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; then
  python3 stubs/api_server.py --port "$port" > "${TMPDIR:-/tmp}/api_server.$port.log" 2>&1 &
  pid=$!
  trap 'kill $pid 2>/dev/null; wait $pid 2>/dev/null' EXIT
  for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.2; done
fi
mvn -B ${MAVEN_ARGS:-} test -Dkotlin.compiler.daemon=false "-Dapi.base.url=http://localhost:$port/" "$@"
