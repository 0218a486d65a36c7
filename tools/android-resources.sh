#!/usr/bin/env bash
# Android resource step of the Maven build (run by maven-antrun-plugin in generate-sources,
# after dependency:build-classpath listed the AAR files in target/android/aars-{main,test}.txt).
#
#  1. walks the AARs in class-path order (aars-main.txt, then aars-test.txt) and extracts
#     each once into $WORK/aar/{main,test}/<artifact>-<version>-<path checksum>/ (classes.jar,
#     libs/, res/, assets/, AndroidManifest.xml, R.txt), normalizing the few aapt2-only
#     resource forms (normalize_res); antrun then unzips the classes.jar files into
#     target/classes resp. target/test-classes,
#  2. merges src/main/AndroidManifest.xml with every AAR manifest (AGP's manifest-merger),
#  3. runs Debian's aapt once over app res + every AAR's res (app first = highest priority),
#     against framework-res.apk (API 29): $WORK/resources.ap_ (resources.arsc, binary XML,
#     merged manifest, assets) and R.java with final ids for the app; then an identical R
#     (same ids) for every library package that has resources (androidx.appcompat.R, ...),
#  4. writes com/android/tools/test_config.properties for Robolectric.
#
# Inputs come from the environment (see the antrun <exec> in pom.xml).
# LIB_R=aapt makes aapt itself write the library R classes (--extra-packages): same
# content plus javadoc, ~20 s slower. Default LIB_R=copy.
set -euo pipefail

: "${WORK:?}" "${APP_PACKAGE:?}" "${APP_MANIFEST:?}" "${APP_RES:?}"
: "${FRAMEWORK_RES:?}" "${GEN_SOURCES:?}" "${GEN_TEST_RESOURCES:?}" "${MERGER_CP:?}"
AAPT=${AAPT:-aapt}
MIN_SDK=${MIN_SDK:-21}
TARGET_SDK=${TARGET_SDK:-35}
APP_ASSETS=${APP_ASSETS:-}
# extra manifest placeholders, "name=value name2=value2" (like Gradle's manifestPlaceholders)
MANIFEST_PLACEHOLDERS=${MANIFEST_PLACEHOLDERS:-}
LIB_R=${LIB_R:-copy}

command -v "$AAPT" >/dev/null || { echo "android-resources: '$AAPT' not found (apt-get install aapt)" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "android-resources: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

# ---- up to date? (nothing changed since the last successful run) ----------------------
stamp="$WORK/.android-resources.stamp"
config="$APP_PACKAGE|$MIN_SDK|$TARGET_SDK|$AAPT|$FRAMEWORK_RES|$MANIFEST_PLACEHOLDERS|$LIB_R|$GEN_SOURCES|$GEN_TEST_RESOURCES"
if [ -f "$stamp" ] && [ "$(cat "$stamp")" = "$config" ] \
   && [ -f "$WORK/resources.ap_" ] && [ -d "$GEN_SOURCES" ] \
   && [ -f "$GEN_TEST_RESOURCES/com/android/tools/test_config.properties" ] \
   && [ -z "$(find "$APP_MANIFEST" "$APP_RES" ${APP_ASSETS:+"$APP_ASSETS"} "$WORK"/aars-*.txt "$0" \
                -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  echo "android-resources: up to date"
  exit 0
fi
rm -f "$stamp"

# ---- 1. AARs -----------------------------------------------------------------------
manifests=()      # library manifests, for the merger
res_args=()       # -S dirs, app first (aapt: left-most wins)
asset_args=()
packages=()       # library packages that get an R class

add_package() {
  local p=$1 q
  [ "$p" = "$APP_PACKAGE" ] && return 0
  for q in "${packages[@]:-}"; do [ "$q" = "$p" ] && return 0; done
  packages+=("$p")
}

[ -d "$APP_RES" ] && res_args+=(-S "$APP_RES")
[ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ] && asset_args+=(-A "$APP_ASSETS")

# extract an AAR (a zip) into a directory, once
extract_aar() {
  local aar=$1 dir=$2
  [ -f "$dir/.extracted" ] && [ "$dir/.extracted" -nt "$aar" ] && return 0
  rm -rf "$dir"; mkdir -p "$dir"
  if command -v unzip >/dev/null; then
    # exit code 11 = some of the patterns matched nothing (e.g. no res/ in this AAR)
    unzip -qo "$aar" classes.jar 'libs/*' 'res/*' 'assets/*' AndroidManifest.xml R.txt -d "$dir" 2>/dev/null || [ $? -eq 11 ]
  else
    (cd "$dir" && jar xf "$aar")
  fi
  normalize_res "$dir/res"
  touch "$dir/.extracted"
}

# Rewrite the aapt2-only forms that newer AARs use into what aapt (v1) accepts;
# every rewrite keeps the meaning:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr name="android:x" format="..."/>   -> <attr name="android:x"/>  (in a styleable:
#                                              the framework already defines the format)
normalize_res() {
  local res=$1
  [ -d "$res" ] || return 0
  find "$res" -path '*/values*/*.xml' -type f -print0 | xargs -0 -r sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<id name="([^"]*)"[[:space:]]*>[[:space:]]*</id>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
  # aapt (v1) resolves @id/x in a file top-down: a reference before the view that
  # declares @+id/x fails ("No resource found"); @+id/x means the same and always works
  find "$res" -name '*.xml' -type f ! -path '*/values*' -print0 | xargs -0 -r sed -i -e 's#"@id/#"@+id/#g'
}

for kind in main test; do
  list="$WORK/aars-$kind.txt"
  [ -s "$list" ] || continue
  IFS=':' read -r -a aars < <(tr -d '\n' < "$list"; echo)
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    # one directory per AAR: <file name>-<checksum of its path>
    dir="$WORK/aar/$kind/$(basename "$aar" .aar)-$(printf '%s' "$aar" | cksum | cut -d' ' -f1)"
    extract_aar "$aar" "$dir"
    has_res=false
    if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
      has_res=true
      res_args+=(-S "$dir/res")
    fi
    [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
    if [ -f "$dir/AndroidManifest.xml" ]; then
      manifests+=("$dir/AndroidManifest.xml")
      pkg=$(tr '\n' ' ' < "$dir/AndroidManifest.xml" | grep -o '[[:space:]]package="[^"]*"' | head -1 | sed 's/.*package="\([^"]*\)"/\1/' || true)
      if [ -n "$pkg" ] && { $has_res || [ -s "$dir/R.txt" ]; }; then add_package "$pkg"; fi
    fi
  done
done

mkdir -p "$WORK"

# ---- 2. manifest merge -------------------------------------------------------------
merged="$WORK/AndroidManifest.xml"
libs=$(IFS=':'; echo "${manifests[*]:-}")
merger_args=(--main "$APP_MANIFEST" --out "$merged" --remove-tools-declarations
             --property PACKAGE="$APP_PACKAGE"
             --property MIN_SDK_VERSION="$MIN_SDK" --property TARGET_SDK_VERSION="$TARGET_SDK")
# (the merger itself sets the applicationId and packageName placeholders from PACKAGE)
[ -n "$libs" ] && merger_args+=(--libs "$libs")
for ph in $MANIFEST_PLACEHOLDERS; do merger_args+=(--placeholder "$ph"); done
java -cp "$MERGER_CP" com.android.manifmerger.Merger --log WARNING "${merger_args[@]}" \
  > "$WORK/manifest-merger.log" 2>&1 || { cat "$WORK/manifest-merger.log" >&2; exit 1; }
[ -s "$merged" ] || { cat "$WORK/manifest-merger.log" >&2; echo "android-resources: merger wrote nothing" >&2; exit 1; }
# aapt (v1, API 29) rejects some <queries> content an AAR may bring (<action android:name="*"/>);
# <queries> (package visibility, API 30+) has no effect under Robolectric: drop it.
cp "$merged" "$WORK/AndroidManifest.merger-output.xml"
sed -i -e '/<queries[[:space:]>]/,/<\/queries>/d' "$merged"

# ---- 3. aapt -------------------------------------------------------------------------
rm -rf "$GEN_SOURCES"; mkdir -p "$GEN_SOURCES"
aapt_args=(package -f -m --auto-add-overlay --no-version-vectors
           -M "$merged" -I "$FRAMEWORK_RES" -J "$GEN_SOURCES"
           -F "$WORK/resources.ap_" --output-text-symbols "$WORK"
           "${res_args[@]}" "${asset_args[@]:+${asset_args[@]}}")
extra=$(IFS=':'; echo "${packages[*]:-}")
[ "$LIB_R" = aapt ] && [ -n "$extra" ] && aapt_args+=(--extra-packages "$extra")
printf '%s\n' "$AAPT ${aapt_args[*]}" > "$WORK/aapt-command.txt"
"$AAPT" "${aapt_args[@]}" > "$WORK/aapt.log" 2>&1 || { cat "$WORK/aapt.log" >&2; exit 1; }

# R classes. aapt writes the app's R.java with final (constant) ids. For the library
# packages it could do the same (--extra-packages p1:p2:...), but then it writes a 3 MB
# javadoc-laden copy per package (~100 MB for 34 packages, +10 s in aapt, +10 s in javac).
# The same result, cheaper: strip the javadoc from the app's R.java and copy it into
# every library package, changing only the package line.
app_r="$GEN_SOURCES/${APP_PACKAGE//.//}/R.java"
[ -f "$app_r" ] || { echo "android-resources: aapt wrote no $app_r" >&2; exit 1; }
perl -0pi -e 's{/\*.*?\*/}{}gs; s{^[ \t]*\n}{}gm' "$app_r"
[ "$LIB_R" = aapt ] || for p in "${packages[@]:+${packages[@]}}"; do
  mkdir -p "$GEN_SOURCES/${p//.//}"
  sed -e "0,/^package [A-Za-z0-9_.]*;/s//package $p;/" "$app_r" > "$GEN_SOURCES/${p//.//}/R.java"
done

# ---- 4. Robolectric's build-system properties ---------------------------------------
cfg="$GEN_TEST_RESOURCES/com/android/tools/test_config.properties"
mkdir -p "$(dirname "$cfg")"
{
  echo "android_merged_manifest=$merged"
  echo "android_resource_apk=$WORK/resources.ap_"
  echo "android_custom_package=$APP_PACKAGE"
} > "$cfg"

printf '%s' "$config" > "$stamp"
echo "android-resources: ${#manifests[@]} AAR manifests merged, $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PACKAGE + ${#packages[@]} library packages"
