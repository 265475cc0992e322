#!/usr/bin/env bash
# Starts the stand-in server (StandInServer.java) in the background, once: compiles it into
# target/, where it makes its CA and trust store when missing, and waits until it listens.
# Prints "started" or "running", then the port and trust store the app's JVM needs.
#   stubs/server/run.sh [port]    (default $STUB_PORT or 8089)
#   stubs/server/run.sh stop
set -euo pipefail
cd "$(dirname "$0")"
alive() { [ -f target/pid ] && kill -0 "$(cat target/pid)" 2>/dev/null; }
if [ "${1:-}" = stop ]; then
  if alive; then kill "$(cat target/pid)"; fi
  rm -f target/pid target/ready
  exit 0
fi
port=${1:-${STUB_PORT:-8089}}
if alive && [ -f target/ready ]; then
  echo running
else
  mkdir -p target/classes
  javac -nowarn -d target/classes StandInServer.java
  rm -f target/ready
  nohup java -Djava.awt.headless=true -cp target/classes StandInServer "$port" . > target/server.log 2>&1 &
  echo $! > target/pid
  for _ in $(seq 1 600); do
    [ -f target/ready ] && break
    alive || { cat target/server.log >&2; rm -f target/pid; exit 1; }
    sleep 0.1
  done
  [ -f target/ready ] || { echo "server not ready" >&2; exit 1; }
  echo started
fi
echo "port=$(cat target/ready) trustStore=$PWD/target/trust.p12 trustStorePassword=changeit"
