#!/usr/bin/env bash
# Android build steps that Maven has no plug-in for here (no Android SDK, no Gradle).
#   unpack <libs/target>: unzips each copied AAR; its classes.jar and libs/*.jar go into classes/ (test-only
#       AARs into test-aar-classes/), its res/ stays for aapt, with <id name=".."/> made aapt v1's <item type="id">.
#   aapt <app/target> <project root>: makes R.java for the app and every library package with resources,
#       the resource apk, and the test_config.properties that Robolectric reads.
set -euo pipefail
cmd=$1; target=$2

case "$cmd" in
unpack)
    rm -rf "$target/aar" "$target/test-aar" "$target/test-aar-classes"
    mkdir -p "$target/aar" "$target/test-aar" "$target/classes" "$target/test-aar-classes"
    for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
        [ -f "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dir="$target/aar/$name"
        case "$aar" in
            "$target"/test-aars/*) out="$target/test-aar-classes"; dir="$target/test-aar/$name" ;;
            *) out="$target/classes" ;;
        esac
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"
        done
        if [ -d "$dir/res" ]; then
            { grep -rl '<id name=' "$dir/res" || true; } | xargs -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'
        fi
    done
    ;;
aapt)
    root=$3
    libs="$root/libs/target/aar"
    res_args=(); pkgs=()
    for dir in "$libs"/*/; do
        [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    rm -rf "$target/generated-sources/r"
    mkdir -p "$target/generated-sources/r" "$target/test-config/com/android/tools"
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors \
        -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
        -I /usr/share/android-framework-res/framework-res.apk \
        -J "$target/generated-sources/r" --extra-packages "$extra" \
        -F "$target/resources.ap_"
    cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.cytaria.scan.phone
PROPS
    ;;
esac
