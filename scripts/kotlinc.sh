#!/usr/bin/env bash
# Compiles the Kotlin sources (with the Java sources in view) into target/classes, before javac.
# Called by exec-maven-plugin in the compile phase with the project's class path; the compiler's jars
# are copied to target/kotlinc by maven-dependency-plugin.
# usage: kotlinc.sh BASEDIR CLASSPATH
# The .aar entries are dropped from the class path: kotlinc 1.9.25 reads them as jars, and then loses
# classes of the same packages that the AARs' unpacked classes.jar put in target/classes.
set -euo pipefail
cd "$1"
CP=$(tr ':' '\n' <<< "$2" | grep -v '\.aar$' | paste -sd:)
exec java -Xmx4g -cp "target/kotlinc/*" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -nowarn -no-stdlib -no-reflect \
  -jvm-target 17 -Xjvm-default=all-compatibility -Xnullability-annotations=@android.annotation:ignore -module-name cet \
  -cp "$CP" -d target/classes target/staged-src target/generated-sources/r stubs
