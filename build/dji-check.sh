#!/usr/bin/env bash
# Completeness check of the DJI stand-in: the main sources that the build compiles (target/app-src)
# compile against stubs/dji alone, with neither DJI jar on the class path. Run it after a build.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -B -q dependency:build-classpath -DexcludeGroupIds=com.dji -Dmdep.outputFile=target/dji-check.cp
find target/app-src stubs/dji -name '*.java' > target/dji-check.files
rm -rf target/dji-check && mkdir -p target/dji-check
javac -proc:none -nowarn -Xmaxerrs 1000 -d target/dji-check -cp "$(cat target/dji-check.cp):target/run-classes" @target/dji-check.files
echo "dji-check: the main sources compile against stubs/dji without the DJI jars"
