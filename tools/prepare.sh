#!/usr/bin/env bash
# Build step run by Maven (phase generate-sources): unpacks the aar and apklib dependencies,
# builds the two asset databases from the SQL text in src/main/db, and runs Debian's aapt to
# make com.ralnebex_itpmp.R (and the libraries' R classes) and the resource apk that Robolectric reads.
set -euo pipefail
out=${1:-target}
cd "$(dirname "$0")/.."
mkdir -p "$out/classes" "$out/test-classes/com/android/tools" "$out/generated-sources/r" "$out/assets" "$out/lib-res"
for d in main test; do
	o="$out/classes"; [ $d = test ] && o="$out/test-classes"
	for a in "$out"/aar-$d/*.aar; do
		[ -f "$a" ] || continue
		n=$(basename "$a" .aar)
		rm -rf "$out/x" && mkdir -p "$out/x"
		unzip -q -o "$a" -d "$out/x"
		[ -f "$out/x/classes.jar" ] && unzip -q -o "$out/x/classes.jar" -d "$o" -x 'META-INF/*'
		if [ $d = main ] && [ -n "$(find "$out/x/res" -type f 2>/dev/null | head -1)" ]; then
			rm -rf "$out/lib-res/$n" && cp -r "$out/x/res" "$out/lib-res/$n"
		fi
	done
done
rm -rf "$out/apklib" && mkdir -p "$out/apklib"
for a in "$out"/apklib-dl/*.apklib; do
	[ -f "$a" ] && unzip -q -o "$a" -d "$out/apklib"
done
rm -f "$out/assets/RalneBex_Src.db" "$out/assets/RalneBex_up.db"
sqlite3 "$out/assets/RalneBex_Src.db" < src/main/db/schema.sql
sqlite3 "$out/assets/RalneBex_Src.db" < src/main/db/sample_data.sql
sqlite3 "$out/assets/RalneBex_up.db" < src/main/db/schema.sql
sqlite3 "$out/assets/RalneBex_up.db" < src/main/db/update_data.sql
[ -d src/main/assets ] && cp -r src/main/assets/. "$out/assets/"
libres=()
for r in "$out"/lib-res/* "$out/apklib/res"; do [ -d "$r" ] && libres+=(-S "$r"); done
aapt package -f -m --auto-add-overlay --extra-packages com.handmark.pulltorefresh.library:com.romainpiel.shimmer \
	-J "$out/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res "${libres[@]}" -A "$out/assets" \
	-I /usr/share/android-framework-res/framework-res.apk -F "$out/resources.ap_"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$(realpath "$out/resources.ap_")" "$PWD/src/main/AndroidManifest.xml" \
	> "$out/test-classes/com/android/tools/test_config.properties"
