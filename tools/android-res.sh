#!/usr/bin/env bash
# Android resource/AAR step for the Maven build (run by exec-maven-plugin in
# generate-sources, after maven-dependency-plugin:copy put the AARs in
# target/aars/*.aar).
#
#  1. unzips every target/aars/NAME.aar into target/aars/NAME/
#  2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes, so the
#     library classes are on both the compile and the test class path
#  3. compiles src/main/res + every AAR's res/ with Debian's aapt (v1) against
#     the API 29 framework-res.apk: R.java for the app package and for every
#     library package with a non-empty R.txt, plus target/resources.ap_
#  4. writes a minimal BuildConfig.java for the app package
#
# Before step 1, the AARs named in $JETIFY_AARS (artifactIds, space-separated) are
# rewritten from android.support.* to androidx.* by tools/Jetify.java (Google's
# jetifier-processor, jars in target/jetifier/), as Gradle's enableJetifier does; the
# rewritten copy target/aars-jetified/NAME.aar is unpacked instead of the original.
#
# Usage: [JETIFY_AARS="a b"] [JAVA_CMD=java] android-res.sh <basedir> <build-directory>
set -euo pipefail

basedir=$(cd "${1:?basedir}" && pwd)
mkdir -p "${2:?build directory}"
target=$(cd "$2" && pwd)
manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aapt=${AAPT:-aapt}
aars=$target/aars
gen=$target/generated-sources/android
classes=$target/classes

die() { echo "android-res.sh: $*" >&2; exit 1; }
command -v "$aapt" >/dev/null || die "aapt not found: apt-get install aapt android-framework-res"
[ -f "$framework_res" ] || die "$framework_res not found: apt-get install android-framework-res"
[ -f "$manifest" ] || die "no $manifest"

# unzip if present, else the JDK's jar tool (always there with Maven's JDK)
extract() { # zip dest
  mkdir -p "$2"
  if command -v unzip >/dev/null; then
    unzip -q -o "$1" -d "$2" && rm -f "$2/META-INF/MANIFEST.MF"
  else
    (cd "$2" && jar xf "$1") && rm -f "$2/META-INF/MANIFEST.MF"
  fi
}
manifest_attr() { # file attr
  sed -n "s/.*[[:space:]]$2=\"\([^\"]*\)\".*/\1/p" "$1" | head -n 1
}

# Jetifier: one JVM for all listed AARs; redone only when the copied AAR is newer.
jetify=(${JETIFY_AARS:-})
jetified=$target/aars-jetified
jetify_args=()
for name in ${jetify[@]+"${jetify[@]}"}; do
  [ -f "$target/aars/$name.aar" ] || die "JETIFY_AARS: no $target/aars/$name.aar"
  [ "$jetified/$name.aar" -nt "$target/aars/$name.aar" ] || jetify_args+=("$target/aars/$name.aar" "$jetified/$name.aar")
done
if [ ${#jetify_args[@]} -gt 0 ]; then
  [ -n "$(ls "$target/jetifier/"*.jar 2>/dev/null)" ] || die "no jetifier jars in $target/jetifier"
  mkdir -p "$jetified"
  "${JAVA_CMD:-java}" -cp "$target/jetifier/*" "$basedir/tools/Jetify.java" "${jetify_args[@]}"
fi
is_jetified() { local n; for n in ${jetify[@]+"${jetify[@]}"}; do [ "$n" = "$1" ] && return 0; done; return 1; }

app_package=$(manifest_attr "$manifest" package)
[ -n "$app_package" ] || die "no package attribute in $manifest"

res_args=(-S "$app_res")
asset_args=()
[ -d "$app_assets" ] && asset_args+=(-A "$app_assets")
extra_packages=()
shopt -s nullglob
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name
  rm -rf "$dir"
  if is_jetified "$name"; then aar=$jetified/$name.aar; fi
  extract "$aar" "$dir"
  [ -f "$dir/classes.jar" ] && extract "$dir/classes.jar" "$classes"
  for jar in "$dir"/libs/*.jar; do extract "$jar" "$classes"; done
  if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
    res_args+=(-S "$dir/res")
  fi
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  if [ -s "$dir/R.txt" ]; then
    pkg=$(manifest_attr "$dir/AndroidManifest.xml" package)
    [ -n "$pkg" ] && [ "$pkg" != "$app_package" ] && extra_packages+=("$pkg")
  fi
done

rm -rf "$gen"
mkdir -p "$gen"
extra_args=()
[ ${#extra_packages[@]} -gt 0 ] && extra_args=(--extra-packages "$(IFS=:; echo "${extra_packages[*]}")")

# -S order = precedence: app first, then libraries (first match wins).
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$manifest" \
  -I "$framework_res" \
  "${res_args[@]}" \
  ${asset_args[@]+"${asset_args[@]}"} \
  ${extra_args[@]+"${extra_args[@]}"} \
  -J "$gen" \
  -F "$target/resources.ap_"

version_code=$(manifest_attr "$manifest" 'android:versionCode')
version_name=$(manifest_attr "$manifest" 'android:versionName')
pkg_dir=$gen/$(echo "$app_package" | tr . /)
cat > "$pkg_dir/BuildConfig.java" <<JAVA
package $app_package;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "$app_package";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = ${version_code:-1};
  public static final String VERSION_NAME = "${version_name:-}";
}
JAVA
echo "android-res.sh: $(( ${#res_args[@]} / 2 )) res dirs, ${#extra_packages[@]} library R packages -> $target/resources.ap_"
