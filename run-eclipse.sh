#!/bin/sh
# Starts a real Eclipse 4.31 IDE (bundles from Maven Central, WST validation from Debian's
# packages) with both bundles, on the workspace folder given (default target/workspace).
# "./run-eclipse.sh --test" builds and runs all tests: the surefire tests, then the in-IDE
# tests of 003_tests in a new workspace, with stubs/ first on PATH.
set -e
cd "$(dirname "$0")"
IDE=target/ide
if [ "$1" = --test ]; then
  mvn -B -q verify
elif ! ls 001_symfony/target/*.jar 002_yml/target/*.jar >/dev/null 2>&1; then
  mvn -B -q package -DskipTests
fi
if [ ! -d $IDE/configuration ]; then
  mvn -B -q -N dependency:copy-dependencies -DincludeScope=provided -DoutputDirectory=$IDE/plugins
  mvn -B -q dependency:copy -Dartifact=biz.aQute.bnd:biz.aQute.bnd:6.4.0 -DoutputDirectory=$IDE
  mvn -B -q dependency:copy -Dartifact=org.eclipse.platform:org.eclipse.equinox.launcher:1.6.700 -DoutputDirectory=$IDE
  ln -s org.eclipse.osgi-3.19.0.jar $IDE/plugins/org.eclipse.osgi_3.19.0.jar
  # Jars that Maven Central serves without an OSGi manifest get one.
  printf 'Import-Package: *;resolution:=optional\nExport-Package: *;version=${Bundle-Version}\n' > $IDE/wrap.bnd
  while read -r jar bsn version; do
    java -jar $IDE/biz.aQute.bnd-6.4.0.jar wrap -f -b $bsn -v $version -p $IDE/wrap.bnd \
      -o $IDE/plugins/$bsn.jar $IDE/plugins/$jar && rm $IDE/plugins/$jar
  done <<LIST
batik-css-1.17.jar org.apache.batik.css 1.17.0
batik-util-1.17.jar org.apache.batik.util 1.17.0
batik-i18n-1.17.jar org.apache.batik.i18n 1.17.0
batik-constants-1.17.jar org.apache.batik.constants 1.17.0
batik-shared-resources-1.17.jar org.apache.batik.shared.resources 1.17.0
xmlgraphics-commons-2.9.jar org.apache.xmlgraphics 2.9.0
xml-apis-ext-1.3.04.jar org.w3c.css.sac 1.3.0
commons-jxpath-1.3.jar org.apache.commons.jxpath 1.3.0
LIST
  mkdir -p $IDE/configuration
fi
BUNDLES="$(ls $PWD/$IDE/plugins/*.jar | grep -v 'org.eclipse.osgi[-_]3') $PWD/001_symfony/target/cc.noy.eclipse.symfony-1.0.0.jar $PWD/002_yml/target/cc.noy.eclipse.symfony.yml-1.0.0.jar"
for wst in validation_1.2.800 validation.ui_1.2.600 common.frameworks_1.2.201 common.frameworks.ui_1.2.400 \
    common.core_1.3.0 common.environment_1.0.400 common.project.facet.core_1.4.400; do
  BUNDLES="$BUNDLES /usr/lib/eclipse/plugins/org.eclipse.wst.$wst.jar"
done
WORKSPACE=${1:-target/workspace}
APPLICATION=org.eclipse.ui.ide.workbench
if [ "$1" = --test ]; then
  BUNDLES="$BUNDLES $PWD/003_tests/target/cc.noy.eclipse.symfony.tests-1.0.0.jar"
  WORKSPACE=target/test-workspace
  APPLICATION=cc.noy.eclipse.symfony.tests.application
  rm -rf $WORKSPACE
  PATH="$PWD/stubs:$PATH"
fi
{
  printf 'osgi.bundles='
  for jar in $BUNDLES; do
    if unzip -p $jar META-INF/MANIFEST.MF | grep -q Bundle-SymbolicName; then
      case $jar in
        */org.eclipse.equinox.common-*|*/org.apache.felix.scr-*|*/org.eclipse.equinox.event-*) printf 'reference:file:%s@2:start,' $jar ;;
        */org.eclipse.core.runtime-*) printf 'reference:file:%s@start,' $jar ;;
        *) printf 'reference:file:%s,' $jar ;;
      esac
    fi
  done
  printf '\nosgi.bundles.defaultStartLevel=4\neclipse.application=%s\n' $APPLICATION
} > $IDE/configuration/config.ini
exec java -jar $IDE/org.eclipse.equinox.launcher-1.6.700.jar -install $IDE -configuration $IDE/configuration \
  -data "$WORKSPACE" -consoleLog -clean
