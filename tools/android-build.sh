#!/usr/bin/env bash
# Android resource + AAR step for a plain-Maven build (no Gradle, no Android SDK).
# Called by exec-maven-plugin in the generate-sources phase:
#   android-build.sh BASEDIR BUILDDIR
# Inputs (written by maven-dependency-plugin:build-classpath in 'initialize'):
#   BUILDDIR/android/aars-main.txt  AARs of scopes compile+runtime (path-separated, Maven order)
#   BUILDDIR/android/aars-test.txt  AARs of all scopes (test-only = test minus main)
# Outputs:
#   BUILDDIR/android/exploded/<artifact>/   unpacked AARs (res/ rewritten for aapt 1)
#   BUILDDIR/classes/                       classes.jar (+ libs/*.jar) of main AARs, unzipped
#   BUILDDIR/test-classes/                  classes.jar of test-only AARs (androidx.test:monitor...)
#   BUILDDIR/generated-sources/r/           R.java for the app package and every AAR package
#   BUILDDIR/android/resources.ap_          binary manifest + resources.arsc + res/ (+ assets/)
set -euo pipefail

BASEDIR=$1
BUILD=$2
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}

OUT=$BUILD/android
EXPLODED=$OUT/exploded
GEN=$BUILD/generated-sources/r
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install -y android-framework-res" >&2; exit 1; }

read_list() { tr ':' '\n' < "$1" | sed '/^$/d'; }
mapfile -t MAIN < <(read_list "$OUT/aars-main.txt")
mapfile -t ALL < <(read_list "$OUT/aars-test.txt")
TESTONLY=()
for a in "${ALL[@]}"; do
  skip=0; for m in "${MAIN[@]}"; do [ "$a" = "$m" ] && skip=1 && break; done
  [ $skip = 0 ] && TESTONLY+=("$a")
done

rm -rf "$EXPLODED" "$GEN"
mkdir -p "$EXPLODED" "$GEN" "$BUILD/classes" "$BUILD/test-classes"

# unzip ZIP into DIR: Debian's unzip if present (fast), else the JDK's jar tool (one JVM per call)
if command -v unzip >/dev/null; then
  unzip_to() { mkdir -p "$2"; unzip -q -o "$1" -d "$2"; }
else
  unzip_to() { mkdir -p "$2"; (cd "$2" && jar xf "$1"); }
fi

explode() { # aar -> exploded dir name
  local aar=$1 name
  name=$(basename "$aar" .aar)
  unzip_to "$aar" "$EXPLODED/$name"
  echo "$EXPLODED/$name"
}

merge_classes() { # exploded dir, destination classes dir
  local d=$1 dest=$2 j
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip_to "$j" "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
}

LIB_RES=(); PKGS=()
for aar in "${MAIN[@]}"; do
  d=$(explode "$aar")
  merge_classes "$d" "$BUILD/classes"
  [ -d "$d/res" ] && LIB_RES+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p")
done
for aar in "${TESTONLY[@]}"; do
  d=$(explode "$aar")
  merge_classes "$d" "$BUILD/test-classes"
done

# aapt 1 (Android 10) does not understand some aapt2-era syntax found in AAR res/:
#  1. <id name="x"/>                       -> <item type="id" name="x"/>
#  2. <attr name="android:foo" format=".."/> inside declare-styleable -> drop format
#  3. <dimen name="x">30%</dimen>          -> <item type="dimen" format="fraction">
#  4. forward references "@id/x" in layouts -> "@+id/x"
#  5. (DROP_V31=1) resource dirs qualified -v31 and above, which use API 31+ framework symbols
if [ ${#LIB_RES[@]} -gt 0 ]; then
  find "$EXPLODED" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    s#<id\s+name="([^"]+)"\s*/>#<item type="id" name="$1"/>#g;
    s#<id\s+name="([^"]+)"\s*>\s*</id>#<item type="id" name="$1"/>#g;
    s#(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?name="android:)#$1$2#g;
    s#(<attr\b[^>]*?name="android:[^"]*")\s+format="[^"]*"#$1#g;
    s#<dimen\s+name="([^"]+)"\s*>\s*([-0-9.]+%p?)\s*</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g'
  find "$EXPLODED" -path '*/res/layout*' -name '*.xml' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
  if [ "${DROP_V31:-0}" = 1 ]; then
    find "$EXPLODED" -path '*/res/*' -type d -regextype posix-extended \
      -regex '.*-v(3[0-9]|[4-9][0-9])(-.*)?$' -prune -exec rm -rf {} +
  fi
fi

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | grep -v -x -F "$APP_PKG" | sort -u | paste -sd: -)

ARGS=(package -f -m --auto-add-overlay
  -M "$MANIFEST"
  -I "$FRAMEWORK_RES"
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK"
  -J "$GEN" -F "$OUT/resources.ap_")
[ -d "$APP_RES" ] && ARGS+=(-S "$APP_RES")
ARGS+=("${LIB_RES[@]}")
[ -d "$APP_ASSETS" ] && ARGS+=(-A "$APP_ASSETS")
[ -n "$EXTRA" ] && ARGS+=(--extra-packages "$EXTRA")

echo "$AAPT ${ARGS[*]}" > "$OUT/aapt-command.txt"
"$AAPT" "${ARGS[@]}"
echo "android-build: ${#MAIN[@]} AARs (+${#TESTONLY[@]} test-only), R for $APP_PKG + $(echo "$EXTRA" | tr ':' '\n' | grep -c .) library packages, $OUT/resources.ap_"
