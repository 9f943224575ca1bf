#!/usr/bin/env bash
# Run by Maven (generate-sources): unpacks the support AARs' classes into target/classes and
# Robolectric's androidx.test AARs into target/test-classes, makes R and the resource package with
# Debian's aapt, and writes the test_config.properties through which Robolectric finds the app.
set -e
T="$1"; B="$2"; FRAMEWORK="$3"
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
set --; pkgs=; sep=
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do
  d="$T/aar/$(basename "$a" .aar)"; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  case "$a" in */test-aars/*) out="$T/test-classes";; *) out="$T/classes";; esac
  if [ -f "$d/classes.jar" ]; then (cd "$out" && jar xf "$d/classes.jar"); fi
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
    set -- "$@" -S "$d/res"
    pkgs="$pkgs$sep$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"; sep=:
  fi
done
aapt package -f -m --auto-add-overlay -0 '' -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "$@" \
  -A "$B/src/main/assets" -I "$FRAMEWORK" --extra-packages "$pkgs" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=dortevia.lyric.com.learnjapanese\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
