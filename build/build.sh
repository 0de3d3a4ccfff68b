#!/usr/bin/env bash
# Builds the app and runs Maven on a clean checkout: installs Debian's aapt and framework resources when
# missing, unpacks the Android libraries and makes the R classes (first run, -Dprepare), then runs Maven
# with the given goals (default: test).
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res >/dev/null
fi
mvn -B -q -Dprepare initialize
mvn -B "${@:-test}"
