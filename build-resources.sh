#!/bin/sh
# Unpacks the AARs that Maven copied into target/aars (their classes into target/classes, test-only
# ones into target/test-classes) and makes R and the resource package with Debian's aapt.
set -e
cd target
mkdir -p aar classes test-classes generated-sources/r
res=""
packages=""
for kind in main test; do
	out=classes
	[ $kind = test ] && out=test-classes
	for aar in aars/$kind/*.aar; do
		[ -f "$aar" ] || continue
		dir=aar/$(basename "$aar" .aar)
		rm -rf "$dir"
		unzip -qo "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -f "$jar" ] && unzip -qo "$jar" -d $out
		done
		[ $kind = main ] || continue
		if [ -d "$dir/res" ]; then
			find "$dir/res" -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)" *\/>/<item type="id" name="\1"\/>/g' {} +
			res="$res -S $dir/res"
		fi
		if [ -s "$dir/R.txt" ]; then
			packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
		fi
	done
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.ap_ \
	--extra-packages "${packages#:}"
