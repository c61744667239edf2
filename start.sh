#!/bin/sh
# The app's start. Builds it, then
#   ./start.sh [PORT] < steps.txt   runs the server replacement and the app's launcher under Robolectric
#                                   (steps: see src/test/java/com/draverio/doctorandroidapp/Start.java)
#   ./start.sh server [PORT]        runs the server replacement alone (PORT 0 or none: any free port)
set -e
cd "$(dirname "$0")"
mvn -B -ntp -q test-compile dependency:build-classpath -Dmdep.includeScope=test -Dmdep.outputFile=target/test-classpath.txt </dev/null >&2
CP="target/test-classes:target/classes:$(cat target/test-classpath.txt)"
if [ "$1" = server ]; then
  exec java -cp "$CP" server.StubServer "${2:-0}"
fi
exec java -Drobolectric.usePreinstrumentedJars=false -cp "$CP" com.draverio.doctorandroidapp.Start "$@"
