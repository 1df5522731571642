#!/usr/bin/env bash
# Unpacks the copied AARs, puts their classes in target/classes, and runs Debian's aapt to make R
# for the app, the ad SDK stand-in and each AAR that has resources.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/generated-sources/r $T/classes
res=() packages=com.inappertising.ads
for f in $T/aars/*.aar; do
    d=$T/aar/$(basename "$f" .aar)
    mkdir -p "$d"
    (cd "$d" && jar xf "$OLDPWD/$f")
    if [ -f "$d/classes.jar" ]; then (cd $T/classes && jar xf "$OLDPWD/$d/classes.jar"); fi
    if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then
        res+=(-S "$d/res")
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml \
    -S src/main/res -S stubs/res "${res[@]}" --extra-packages "$packages" \
    -I /usr/share/android-framework-res/framework-res.apk -F $T/resources.ap_
