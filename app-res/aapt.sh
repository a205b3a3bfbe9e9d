#!/usr/bin/env bash
# Unpacks the AARs' classes into this module's jar, links the app's and the AARs' res/ with
# Debian's aapt against the framework, writes R (and R2) for every package that takes R, and
# points Robolectric at the resource APK through com/android/tools/test_config.properties.
set -euo pipefail
base=$1; target=$2; framework=$3
classes=$target/classes; gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$classes/com/android/tools"
# The packages whose code takes R, by import or from its own package.
packages=com.lanvivan.app:com.lanvivan.app.achievements:com.lanvivan.app.adapters:com.lanvivan.app.audio2.ui.tabs:com.lanvivan.app.authorFeed:com.lanvivan.app.blocknote:com.lanvivan.app.bmjstories:com.lanvivan.app.book2:com.lanvivan.app.book2.views:com.lanvivan.app.bookshelves:com.lanvivan.app.login:com.lanvivan.app.main:com.lanvivan.app.search:com.lanvivan.app.stories:com.lanvivan.app.stories.story.personal:com.lanvivan.app.subscription:com.lanvivan.app.temp:com.lanvivan.app.views:com.lanvivan.app.views.serial:com.lanvivan.app.views.series:com.lanvivan.app.views.trophy:com.lanvivan.auth.partner:com.lanvivan.common.android:com.lanvivan.common.impl:com.lanvivan.data:com.lanvivan.downloader:com.lanvivan.downloader.base:com.lanvivan.downloader.book:com.lanvivan.reader.book:com.lanvivan.reader.comics:com.lanvivan.translator:com.lanvivan.utils
# Packages that also take R2, R's twin with the same values.
r2_packages="com.lanvivan"
res_args=(-S "$base/src/main/res")
rm -rf "$target/aars"
for f in "$target"/aar-files/*.aar; do
  d=$target/aars/$(basename "$f" .aar); mkdir -p "$d"; unzip -qo "$f" -d "$d"
  # aapt 1 reads ids declared as <item type="id">, not as <id>
  [ -d "$d/res/values" ] && sed -i -E 's/<id name="([^"]*)"\s*\/>/<item type="id" name="\1"\/>/g' "$d"/res/values*/*.xml
  # nor a dimen without a unit (Braze UI's layout weights): it becomes a float-format dimen item
  [ -d "$d/res/values" ] && sed -i -E 's/<dimen name="([^"]*)">([0-9.]+)<\/dimen>/<item name="\1" type="dimen" format="float">\2<\/item>/g' "$d"/res/values*/*.xml
  # nor ids that a layout names before declaring them, nor an attr twice in one styleable
  [ -d "$d/res" ] && find "$d/res" -path '*/layout*' -name '*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  [ -f "$d/res/values/values.xml" ] && python3 "$base/dedupe-styleables.py" "$d/res/values/values.xml"
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$classes"
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && unzip -qo "$lib" -d "$classes"; done
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res_args+=(-S "$aar/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf "$gen"; mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" --extra-packages "$packages" -F "$target/resources.ap_"
for p in $r2_packages; do
  dir=$gen/${p//.//}
  sed 's/public final class R {/public final class R2 {/' "$dir/R.java" > "$dir/R2.java"
done
cat > "$classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.lanvivan
PROPS
