#!/usr/bin/env bash
# Brings up what the app talks to on this machine: PostgreSQL with the schema and the sample rows
# (stubs/sample-data.sql), and the stand-in for the council's file server (stubs/downloads served
# on port 80, with cle.example and downloads.example mapped to 127.0.0.1). Installs what is absent.
set -euo pipefail
cd "$(dirname "$0")/.."

need=()
command -v aapt >/dev/null || need+=(aapt)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
command -v pg_ctlcluster >/dev/null || need+=(postgresql)
command -v python3 >/dev/null || need+=(python3)
command -v mvn >/dev/null || need+=(maven)
if [ ${#need[@]} -gt 0 ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq "${need[@]}"
fi

version=$(ls /etc/postgresql | sort -n | tail -1)
PGOPTIONS="-c client_min_messages=warning"; export PGOPTIONS
pg_ctlcluster --skip-systemctl-redirect "$version" main start 2>/dev/null || true
for i in $(seq 1 30); do pg_isready -q -h 127.0.0.1 && break; sleep 1; done
psql_admin() { runuser -u postgres -- psql -q -v ON_ERROR_STOP=1 "$@"; }
psql_admin -tc "select 1 from pg_roles where rolname='cle'" | grep -q 1 \
  || psql_admin -c "create role cle login password 'cle'"
psql_admin -tc "select 1 from pg_database where datname='cle'" | grep -q 1 \
  || psql_admin -c "create database cle owner cle"
PGPASSWORD=cle psql -q -v ON_ERROR_STOP=1 -h 127.0.0.1 -U cle -d cle \
  -f src/main/resources/schema.sql -f stubs/sample-data.sql

grep -q "cle.example" /etc/hosts || echo "127.0.0.1 cle.example downloads.example" >> /etc/hosts
port80_open() { python3 -c "import socket; socket.create_connection(('127.0.0.1', 80), 1)" 2>/dev/null; }
if ! port80_open; then
  nohup python3 -m http.server 80 --bind 127.0.0.1 --directory stubs/downloads >/tmp/cle-downloads.log 2>&1 &
  for i in $(seq 1 20); do
    port80_open && break
    sleep 0.5
  done
fi
