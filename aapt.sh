#!/usr/bin/env bash
# Build step run by Maven at initialize (pom.xml, exec-maven-plugin).
# Maven cannot put AARs on a class path, so this unpacks each AAR that maven-dependency-plugin
# copied into target/aars/{main,test}: its classes go to target/classes (test-only ones to
# target/test-classes), and its res/ and manifest package go to Debian's aapt, which makes R for
# the app, for com.tellato.android.cm_libs and for each AAR package, and the resource package
# (target/resources.ap_) that Robolectric loads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")" && pwd)
aars=$target/aars
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"

res_dirs=()
packages=com.tellato.android.cm_libs
for aar in "$aars"/main/*.aar "$aars"/test/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    scope=$(basename "$(dirname "$aar")")
    if [ "$scope" = test ] && [ -e "$aars/main/$name.aar" ]; then continue; fi
    dir=$aars/unpacked/$name
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    classes=$target/classes
    [ "$scope" = test ] && classes=$target/test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -qqo "$jar" -d "$classes"
    done
    rm -rf "$classes/META-INF"
    if [ "$scope" = main ]; then
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_dirs+=(-S "$dir/res")
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        [ -n "$package" ] && packages=$packages:$package
    fi
done

aapt package -f -m --auto-add-overlay --min-sdk-version 16 --target-sdk-version 29 \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_dirs[@]}" \
    -A "$base/src/main/assets" -I /usr/share/android-framework-res/framework-res.apk \
    -J "$target/generated-sources/r" --extra-packages "$packages" -F "$target/resources.ap_"
