#!/usr/bin/env bash
# Android build steps that Maven has no plugin for. Run by exec-maven-plugin (phase generate-sources)
# after maven-dependency-plugin wrote the paths of the resolved AARs to target/aar-{main,test}.list.
#   1. unzip each AAR to target/aar/{main,test}/<artifactId-version>/
#   2. rewrite <id name="x"/> (rejected by aapt1) to <item type="id" name="x"/> in the AARs' values XML
#   3. extract each classes.jar (and libs/*.jar) into target/classes (main AARs) or target/test-classes
#      (test AARs): that puts them on the compile, test and exec:java class paths. Files extracted by
#      the previous run are deleted first (lists in target/aar/*.files), so no stale library class stays.
#   4. aapt package: app res + every AAR's res -> target/resources.ap_ (read by Robolectric via
#      com/android/tools/test_config.properties) and R.java for the app package and every library
#      package -> target/generated-sources/aapt (only files whose content changed are rewritten).
# Skips everything when no input changed since the last run.
# Usage: android-prep.sh <basedir> <build directory>
set -euo pipefail
BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets
APK=$TARGET/resources.ap_
GEN=$TARGET/generated-sources/aapt
WORK=$TARGET/aar
STAMP=$WORK/.stamp

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install unzip)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# ---- up to date? (same AAR lists as last time, no app resource/manifest/script change, outputs there)
inputs=("$MANIFEST" "$APP_RES" "$0")
[ -d "$APP_ASSETS" ] && inputs+=("$APP_ASSETS")
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$GEN" ] \
   && [ -f "$TARGET/classes/.aar-classes" ] && [ -f "$TARGET/test-classes/.aar-classes" ] \
   && cmp -s "$TARGET/aar-main.list" "$WORK/main.list" && cmp -s "$TARGET/aar-test.list" "$WORK/test.list" \
   && [ -z "$(find "${inputs[@]}" -newer "$STAMP" -print -quit)" ]; then
  exit 0
fi

explode() { # <scope: main|test> <classes dir>
  local scope=$1 classes=$2 dir=$WORK/$1 aar name jar n=0
  mkdir -p "$classes"
  if [ -f "$WORK/$scope.files" ]; then # undo the previous extraction
    (cd "$classes" && xargs -r -d '\n' rm -f -- < "$WORK/$scope.files")
  fi
  rm -rf "$dir"; mkdir -p "$dir"; : > "$WORK/$scope.files"
  tr ':' '\n' < "$TARGET/aar-$scope.list" | while IFS= read -r aar || [ -n "$aar" ]; do
    [ -n "$aar" ] || continue
    name=$(basename "$aar" .aar); n=$((n + 1))
    [ -e "$dir/$name" ] && name=$name-$n # same artifactId-version in two groups
    unzip -q -o "$aar" -d "$dir/$name"
    if [ -d "$dir/$name/res" ]; then
      find "$dir/$name/res" -path '*/values*' -name '*.xml' -exec \
        sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    for jar in "$dir/$name/classes.jar" "$dir/$name"/libs/*.jar; do
      [ -f "$jar" ] || continue
      unzip -Z1 "$jar" | grep -v -e '/$' -e '^META-INF/MANIFEST.MF$' >> "$WORK/$scope.files" || true
      unzip -q -o "$jar" -d "$classes"
    done
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
  touch "$classes/.aar-classes"
}
mkdir -p "$WORK"
explode main "$TARGET/classes"
explode test "$TARGET/test-classes"

# ---- aapt1: the first -S wins on conflicts, later ones are overlays (--auto-add-overlay lets them add)
res_args=(-S "$APP_RES")
packages=()
for dir in "$WORK"/main/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ] && res_args+=(-S "$dir/res")
  # an R class for every library that has R symbols: its code reads <package>.R$* at run time
  if [ -s "$dir/R.txt" ] || [ -d "$dir/res" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)")
  fi
done
asset_args=()
[ -d "$APP_ASSETS" ] && asset_args=(-A "$APP_ASSETS")

tmp=$WORK/r-java
rm -rf "$tmp"; mkdir -p "$tmp" "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$tmp" -F "$APK" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

# ---- R.java: copy only what changed (keeps maven-compiler-plugin's incremental check quiet)
(cd "$tmp" && find . -name '*.java') | while IFS= read -r f; do
  if ! cmp -s "$tmp/$f" "$GEN/$f"; then mkdir -p "$(dirname "$GEN/$f")"; cp "$tmp/$f" "$GEN/$f"; fi
done
(cd "$GEN" && find . -name '*.java') | while IFS= read -r f; do [ -f "$tmp/$f" ] || rm -f "$GEN/$f"; done

cp "$TARGET/aar-main.list" "$WORK/main.list"
cp "$TARGET/aar-test.list" "$WORK/test.list"
touch "$STAMP"
