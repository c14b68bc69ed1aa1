#!/usr/bin/env bash
# Run by Maven: puts the classes of target/aar on the class path and makes R and the resources apk with aapt.
set -e
cd "$(dirname "$0")"
mkdir -p target/classes target/generated-sources/r
res=()
for jar in target/aar/*.jar; do
  unzip -qo "$jar" -d target/classes
done
for aar in target/aar/*.aar; do
  dir=${aar%.aar}
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -J target/generated-sources/r -F target/resources.ap_ \
  --extra-packages androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.coordinatorlayout:androidx.core:androidx.fragment:androidx.preference:androidx.recyclerview:androidx.transition:androidx.viewpager2:com.google.android.gms.base:com.google.android.gms.common:com.google.android.material:com.davemorrissey.labs.subscaleview:com.vorlonsoft.android.rate
