#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources (see pom.xml):
#  1. unpack every AAR that maven-dependency-plugin copied to target/aar, and put its classes
#     into target/classes, where Maven's compile and test class paths already look (a library
#     built before AndroidX through tools/Jetify.java);
#  2. make its res/ readable by Debian's aapt (API 29's framework-res.apk);
#  3. link src/main/res, stubs/res and every AAR's res, and the assets of the app and the AARs,
#     with aapt into target/resources.ap_ and generate the app's R, plus an R for each library
#     package that subclasses it;
#  4. tell Robolectric where the manifest and the linked resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk
app_package=com.evlenor.hellosuzuki
out_r="$target/generated-sources/r"
unpacked="$target/aar-unpacked"

command -v aapt >/dev/null || { echo "aapt is missing: apt-get install aapt android-framework-res" >&2; exit 1; }
mkdir -p "$target/classes" "$unpacked" "$out_r"

res_args=()
lib_packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$unpacked/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] || continue
      case "$name" in
        # Built before AndroidX: its support-library names become AndroidX's, as Gradle's
        # jetifier does (ASM copied to target/jetifier by pom.xml).
        materialdatetimepicker-*) java -cp "$target/jetifier/*" "$base/tools/Jetify.java" "$jar" "$target/classes" ;;
        *) unzip -q -o "$jar" -d "$target/classes" ;;
      esac
    done
    if [ -d "$dir/res" ]; then
      # aapt 1 knows the framework up to API 29: drop the folders for newer versions.
      find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
      # It reads <id name="x"/> only as <item type="id" name="x"/>, android: attributes only
      # without a format, and an id used before the line that declares it only as @+id.
      find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"( ?/>|></id>)#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    fi
    touch "$dir/.done"
  fi
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  if [ -f "$dir/AndroidManifest.xml" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && lib_packages+=("$pkg")
  fi
done

# Stand-ins with their own resources (stubs/res) name their packages here.
lib_packages+=(com.tordeno.android.androidToolbarBadgeButton)

# androidx.core names android:attr/lStar (API 31, id 0x01010647): a one-attribute framework
# package gives it to aapt beside API 29's framework.
shim="$target/lstar-shim"
if [ ! -f "$shim/lstar.apk" ]; then
  mkdir -p "$shim/res/values"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$shim/AndroidManifest.xml"
  cat > "$shim/res/values/attrs.xml" <<'XML'
<resources>
  <attr name="lStar" format="float"/>
  <public type="attr" name="lStar" id="0x01010647"/>
</resources>
XML
  aapt package -f -x -M "$shim/AndroidManifest.xml" -S "$shim/res" -F "$shim/lstar.apk"
fi

# The app's assets and the libraries' (e.g. device-names' database) go into one folder.
rm -rf "$target/assets"; mkdir -p "$target/assets"
for dir in "$unpacked"/*/assets "$base/src/main/assets"; do
  [ -d "$dir" ] && cp -r "$dir"/. "$target/assets"/
done
assets=(-A "$target/assets")
rm -rf "$out_r"; mkdir -p "$out_r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$shim/lstar.apk" -I "$framework" \
  -S "$base/src/main/res" -S "$base/stubs/res" "${res_args[@]}" "${assets[@]}" \
  -J "$out_r" -F "$target/resources.ap_" 2>&1 | grep -v 'warning: string .* has no default translation' | grep -v 'ResourceType W' || true
[ -f "$target/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# Library code reads its own R; each library R is the app's R under another name.
app_r="$out_r/${app_package//.//}/R.java"
sed -i 's/public static final class/public static class/' "$app_r"
kinds=$(sed -n 's/^ *public static class \([a-z]*\) {/\1/p' "$app_r")
for pkg in $(printf '%s\n' "${lib_packages[@]}" | sort -u); do
  [ "$pkg" = "$app_package" ] && continue
  dir="$out_r/${pkg//.//}"; mkdir -p "$dir"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for kind in $kinds; do echo "  public static class $kind extends $app_package.R.$kind {}"; done
    echo "}"
  } > "$dir/R.java"
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
