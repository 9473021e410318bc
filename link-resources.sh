#!/usr/bin/env bash
# Run by Maven in generate-sources. Links the app's res with each AAR's res through Debian's aapt
# into target/resources.apk, writes R for the app and every library package, puts the AARs'
# classes on the class path (test-only AARs on the test class path) and tells Robolectric where
# the resource apk and the manifest are.
set -euo pipefail
cd "$(dirname "$0")"
out=target
rm -rf $out/aar/exploded $out/generated-sources/r
mkdir -p $out/aar/exploded $out/generated-sources/r $out/classes $out/test-classes/com/android/tools
res=(-S src/main/res)
packages=()
for scope in main test; do
  dest=$out/classes
  [ $scope = test ] && dest=$out/test-classes
  for aar in $out/aar/$scope/*.aar; do
    dir=$out/aar/exploded/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $dest
    [ $scope = test ] && continue
    if [ -d "$dir/res" ]; then
      # aapt v1 reads an id declared as <id name="x"/> only in the form <item type="id" name="x"/>
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
      res+=(-S "$dir/res")
    fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  done
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -J $out/generated-sources/r -F $out/resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' \
  "$PWD/$out/resources.apk" "$PWD/src/main/AndroidManifest.xml" \
  > $out/test-classes/com/android/tools/test_config.properties
