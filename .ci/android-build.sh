#!/usr/bin/env bash
# Unpacks the AARs Maven copied (classes into the class path) and runs aapt over the app's and
# the AARs' resources: R classes into target/generated-sources/r, the resources APK for Robolectric.
# Called by the pom at generate-sources with: <basedir> <build directory>
set -euo pipefail
base=$1; target=$2
aars=$target/aar; unpacked=$target/aar-unpacked; gen=$target/generated-sources/r
mkdir -p "$unpacked" "$gen" "$target/classes" "$target/test-classes"
res_args=(); packages=()
for scope_dir in "$aars"/*; do
    [ -d "$scope_dir" ] || continue
    scope=$(basename "$scope_dir")
    dest=$target/classes
    [ "$scope" = test ] && dest=$target/test-classes
    for aar in "$scope_dir"/*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar" .aar); out=$unpacked/$name
        if [ ! -d "$out" ] || [ "$aar" -nt "$out" ]; then
            rm -rf "$out"; mkdir -p "$out"; unzip -q -o "$aar" -d "$out"
        fi
        for jar in "$out"/classes.jar "$out"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$dest"
        done
        [ "$scope" = test ] && continue
        if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
            res_args+=(-S "$out/res")
            pkg=$(grep -o 'package="[^"]*"' "$out/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
            packages+=("$pkg")
        fi
    done
done
# Umeng's classes say class-file version 51 but carry no stack map frames, which the JVM refuses;
# as version 50 they pass its older verifier unchanged.
python3 - "$target/classes/com/umeng" <<'PY'
import os, sys
for root, _, files in os.walk(sys.argv[1]):
    for name in files:
        if name.endswith('.class'):
            with open(os.path.join(root, name), 'r+b') as f:
                head = f.read(8)
                if head[6:8] == b'\x00\x33':
                    f.seek(7); f.write(b'\x32')
PY
extra=$(IFS=:; echo "${packages[*]:+${packages[*]}:}com.example.weight")
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" -F "$target/housekeeping.ap_"
# the first commit holds the app's Manifest.java
rm -f "$gen/com/ixsario/housekeeping/Manifest.java"
